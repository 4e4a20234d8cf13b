/*
 * Static validators that each test a whole string against one fixed rule and return whether it
 * passes; tipPwdNumLetter8_16 combines a length check and a letter-and-digit regex and shows a
 * failure tip dialog for each check that fails.
 */
package com.dordatra.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * 校验密码（6位数字）
     *
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkPwd(String password) {
        String regex = "^\\d{6}$";
        return Pattern.matches(regex, password);
    }

    public static boolean checkPhone(String phoneNum) {

        // Eleven digits: a leading 1, then 3-9, then nine more; "13812345678" passes.
        String regex = "^[1]([3-9])[0-9]{9}$";

        return Pattern.matches(regex, phoneNum);
    }


    /**
     * 校验银行卡卡号
     */
    public static boolean checkBankcard(String cardId) {
        // A non-zero first digit plus 13 to 18 digits, so 14 to 19 digits in all.
        String regex = "^([1-9]{1})(\\d{13}|\\d{14}|\\d{15}|\\d{16}|\\d{17}|\\d{18})$";
        return Pattern.matches(regex, cardId);
    }

    /**
     * 金额校验
     */
    public static boolean checkAmount(String amount) {
        // "-3.45" and "12." pass; "1.234" fails on the third decimal.
        String regex = "^-?\\d+\\.?\\d{0,2}$";
        return Pattern.matches(regex, amount);
    }

    /**
     * 金额校验(不能是0和小数)
     */
    public static boolean checkAmount1(String amount) {
        // "10" passes; "0", "01" and "1.5" fail.
        String regex = "^[1-9]\\d*$";
        return Pattern.matches(regex, amount);
    }

    public static boolean checkpwdlength(String pwd) {
        if (TextUtils.isEmpty(pwd))
            return false;
        String pass = pwd.trim();
        // Length is counted after trimming; 8 to 16 inclusive passes.
        return pass.length() < 8 || pass.length() > 16 ? false : true;
    }


    /**
     * 8-16位密码且包含数字和字母，不通过时弹出失败提示
     */
    public static boolean tipPwdNumLetter8_16(Context context, String passWord) {
        try {
            boolean checkpwdlength = checkpwdlength(passWord);
            if (!checkpwdlength)
                QMUITipDialogUtils.showQMUITipDialog(context, QMUITipDialog.Builder.ICON_TYPE_FAIL, context.getString(R.string.pwd_check_length_tip));
            // The lookaheads reject all-digit or all-letter input, so at least one ASCII letter
            // and one digit are needed.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
            boolean tag = Pattern.matches(regex, passWord);
            if (!tag)
                QMUITipDialogUtils.showQMUITipDialog(context, QMUITipDialog.Builder.ICON_TYPE_FAIL, context.getString(R.string.pwd_check_num_letter_tip));
            // Both checks run first, so both tips can appear.
            if (checkpwdlength && tag)
                return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // A null password makes Pattern.matches throw, which ends here as false.
            return false;
        }

    }
}
