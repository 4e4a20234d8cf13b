/*
 * Request to pay for an existing order, identified by orderNo. It also sends an integer payment
 * method and the token captured at construction.
 */
package com.wellelio.app.order.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class PayProductOrderAction extends AbsAction {
    public static PayProductOrderAction newInstance(int payMethod, String orderNo) {
        return new PayProductOrderAction(payMethod, orderNo);
    }


    @SerializedName("token")
    public String token = AccountManager.getToken();

    /**
     * Neither payMethod nor orderNo is validated here; both are serialized exactly as passed to
     * the constructor.
     */
    @SerializedName("payMethod")
    public int payMethod;
    @SerializedName("orderNo")
    public String orderNo;

    public PayProductOrderAction(int payMethod, String orderNo) {
        super("api/Order/PayProductOrder");
        this.payMethod = payMethod;
        this.orderNo = orderNo;
    }
}
