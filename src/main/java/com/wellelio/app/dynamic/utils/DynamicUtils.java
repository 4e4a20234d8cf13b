/*
 * Builds bottom-sheet menus for a post and for a chat session, then runs their actions: routing by
 * ARouter path to a profile or report screen, sending a block-list request, or opening a share
 * board. Each menu button dismisses its dialog before acting, so the sheet is gone before a new
 * screen or tip appears. The post's userId and id are read at click time from the
 * DynamicItemResponse that was passed in.
 */
package com.wellelio.app.dynamic.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.AppManager;
import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.dordatra.baselib.utils.share.OnUMShareListener;
import com.dordatra.baselib.utils.share.ShareUtils;
import com.dordatra.baselib.view.CustomDialog;
import com.wellelio.app.dynamic.action.BlackListAddAction;
import com.wellelio.app.dynamic.response.DynamicItemResponse;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class DynamicUtils {
    public static void opDynamicMore(Context context, DynamicItemResponse response){
        // The view is inflated with a null parent, so no container supplies its root layout
        // params; CustomDialog then shows it at the bottom.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_op_more, null);
        CustomDialog dialog = new CustomDialog.DialogUtil(context).setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation).setCustomLayout(view).showBottom();

        view.findViewById(R.id.tv_home_page).setOnClickListener(v -> {
            dialog.dismiss();
            ARouter.getInstance().build("/details/FriendDetailsActivity").withString("USER_ID",response.userId).navigation();
        });

        //屏蔽
        view.findViewById(R.id.tv_shielding).setOnClickListener(v -> {
            dialog.dismiss();
            onAddBlackList(context,response);
        });

        view.findViewById(R.id.tv_to_report).setOnClickListener(v -> {
            dialog.dismiss();
            // The report screen gets both the author id and the post id, while opNimSessionMore
            // sends only the user id.
            ARouter.getInstance().build("/dynamic/ReportUserListActivity").withString("REPORT_USER_ID",response.userId).withString("CONTENT_ID",response.id).navigation();
        });

        view.findViewById(R.id.dialog_button_negative).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Shows a loading tip, posts BlackListAddAction for the author, and dismisses the tip in both
     * callbacks before showing either success or the error's message.
     */
    private static void onAddBlackList(Context context,DynamicItemResponse response){
        QMUITipDialog mQMUITipDialog = QMUITipDialogUtils.showLoading(context,"");
        RequestTaskUtils.post(BlackListAddAction.newInstance(response.userId), new OnResponseListener<AbsResponse>() {
            @Override
            public void onSucceed(AbsResponse result) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipSuccessDialog(context,"拉黑成功！");
            }

            @Override
            public void onError(int code, Throwable e) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipFailDialog(context,e.getMessage());
            }
        });
    }

    /**
     * Opens the share board on AppManager's current activity rather than on a passed context; any
     * Throwable is printed and swallowed, so callers get no error from this method.
     */
    public static void onDynamicShare(DynamicItemResponse response,OnUMShareListener shareListener){
        try {
            ShareUtils.openShareLinkBoard(AppManager.getManager().currentActivity(),response.shareTitle,response.shareDescription,response.shareAbbrPic,response.shareUrl,shareListener);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Menu for a chat session: report opens the same report screen with only REPORT_USER_ID, and
     * cancel just closes the sheet.
     */
    public static void opNimSessionMore(Context context, String reportUserId){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nim_session_more, null);
        CustomDialog dialog = new CustomDialog.DialogUtil(context).setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation).setCustomLayout(view).showBottom();
        view.findViewById(R.id.tv_to_report).setOnClickListener(v -> {
            dialog.dismiss();
            ARouter.getInstance().build("/dynamic/ReportUserListActivity").withString("REPORT_USER_ID",reportUserId).navigation();
        });
        view.findViewById(R.id.dialog_button_negative).setOnClickListener(v -> dialog.dismiss());
    }
}
