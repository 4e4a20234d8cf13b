/*
 * Formats money amounts to at most two decimal places with half-up rounding, drops trailing zeros
 * and prints them without exponent notation. The String and Double overloads build the rounded
 * BigDecimal through moneyFormatBigDecimal and then turn any zero result into "0".
 * getNumDecimalFormat wraps the String path and returns its input unchanged when formatting
 * throws.
 */
package com.dordatra.baselib.utils

import android.text.TextUtils
import java.math.BigDecimal

object NumberUtils {

    /**
     * 金钱格式化，格式化失败时返回原字符串
     */
    fun getNumDecimalFormat(num: String): String {
        // Non-numeric input such as "abc" makes the BigDecimal constructor throw, so "abc" comes
        // back as it was.
        return try {
            moneyFormat(num)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            num
        }
    }

    fun moneyFormatBigDecimal(money: Double): BigDecimal {
        // valueOf takes the double's shortest decimal form, so 2.675 rounds to 2.68.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP)
            .stripTrailingZeros()
    }

    fun moneyFormatBigDecimal(money: String): BigDecimal {
        // The BigDecimal constructor throws on text that is not a number, so "12.50" gives 12.5
        // but "abc" fails.
        return BigDecimal(money).setScale(
            2,
            BigDecimal.ROUND_HALF_UP
        ).stripTrailingZeros()
    }

    /**
     * 钱格式化(默认2保留小数)
     */
    fun moneyFormat(money: BigDecimal): String {
        // compareTo treats 0 and 0.00 as equal, where equals would not, so every zero prints as
        // "0".
        if (money.compareTo(BigDecimal(0)) == 0) return "0"
        return money.setScale(
            2,
            BigDecimal.ROUND_HALF_UP
        ).stripTrailingZeros().toPlainString()
    }

    fun moneyFormat(money: String): String {
        if (TextUtils.isEmpty(money)) return ""
        val bigDecimal = moneyFormatBigDecimal(money)
        // Amounts that round to zero, such as "0.004" becoming 0.00, are reported as "0" and not
        // as a scaled zero.
        if (bigDecimal.compareTo(BigDecimal(0)) == 0) return "0"
        // toPlainString keeps whole numbers readable: 1200.00 strips to 1.2E+3, which prints here
        // as "1200".
        return bigDecimal.toPlainString()
    }

    fun moneyFormat(money: Double): String {
        val bigDecimal = moneyFormatBigDecimal(money)
        if (bigDecimal.compareTo(BigDecimal(0)) == 0) return "0"
        return bigDecimal.toPlainString()
    }

}
