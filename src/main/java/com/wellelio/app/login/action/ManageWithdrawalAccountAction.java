/*
 * Sends an account string and an integer pay-method code to "api/Wallet/ManageWithdrawalAccount",
 * together with the session token.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class ManageWithdrawalAccountAction extends AbsAction {
    @SerializedName("token")
    public String token = "";
    public static ManageWithdrawalAccountAction newInstance(String account, int payMethodCode) {

        return new ManageWithdrawalAccountAction(account, payMethodCode);
    }
    @SerializedName("payMethodCode")
    public int payMethodCode;
    @SerializedName("account")
    public String account;
    public ManageWithdrawalAccountAction(String account, int payMethodCode) {
        super("api/Wallet/ManageWithdrawalAccount");

        this.account = account;
        this.payMethodCode = payMethodCode;

        // The token is read last, after super and the field assignments, and stays fixed for this
        // instance. The "" initializer is overwritten here by whatever getToken returns.
        token = AccountManager.getToken();
    }
}
