package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * Withdrawal request for an amount of money to the given account.
 */
public class WalletTackMoneyAction extends AbsAction {


    @SerializedName("token")
    public String token = AccountManager.getToken();

    @SerializedName("money")
    public Double money;

    @SerializedName("accountId")
    public String accountId;


    public static WalletTackMoneyAction newInstance(String money,String accountId ) {
        return new WalletTackMoneyAction(money,accountId);
    }

    /**
     * money must be a decimal string; Double.valueOf throws NumberFormatException on bad text and
     * NullPointerException on null.
     */
    public WalletTackMoneyAction(String money,String accountId) {
        super("api/Wallet/TackMoney");
        this.accountId=accountId;
        this.money=Double.valueOf(money);
    }
}
