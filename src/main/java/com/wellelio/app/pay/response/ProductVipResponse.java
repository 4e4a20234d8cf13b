/*
 * One purchasable membership product as parsed from the server, plus a client-side isSelect flag
 * that the purchase dialog toggles. The two getters format prices for display and fall back to "0"
 * when formatting throws.
 */
package com.wellelio.app.pay.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.utils.NumberUtils;
import com.google.gson.annotations.SerializedName;

public class ProductVipResponse extends AbsResponse {
    @SerializedName("id")
    public String id = "";
    @SerializedName("name")
    public String name = "";
    /**
     * The prices are boxed Doubles, so a missing key leaves them null rather than 0.
     */
    @SerializedName("money")
    public Double money;
    @SerializedName("firstMoney")
    public Double firstMoney;
    @SerializedName("oldMoney")
    public Double oldMoney;
    @SerializedName("sort")
    public int sort;
    @SerializedName("targetCode")
    public int targetCode;
    @SerializedName("targetCodeStr")
    public String targetCodeStr = "";
    @SerializedName("appleStoreID")
    public String appleStoreID = "";
    @SerializedName("count")
    public int count = 0;
    /**
     * Selection state kept on the client; it starts false for each parsed product.
     */
    public boolean isSelect = false;

    /**
     * Any Throwable from moneyFormat is printed and swallowed, and the displayed price falls back
     * to "0".
     */
    public String getOldMoneyStr() {
        try {
            return NumberUtils.INSTANCE.moneyFormat(this.oldMoney);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Uses the same fallback as getOldMoneyStr, applied to the current price.
     */
    public String getMoneyStr() {
        try {
            return NumberUtils.INSTANCE.moneyFormat(this.money);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "0";
    }
}
