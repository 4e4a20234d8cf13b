/*
 * Request for api/User/RealNameAuthentication carrying the real name and id card number given to
 * the constructor, plus the session token, which replaces the empty default once the constructor
 * runs. Both the factory and the constructor take the name first and the id card second.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class RealNameAuthAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("idCard")
    public String idCard;
    @SerializedName("realName")
    public String realName;

    public RealNameAuthAction(String realName, String idCard) {
        super("api/User/RealNameAuthentication");
        this.realName = realName;
        this.idCard = idCard;
        this.token = AccountManager.getToken();
    }

    public static RealNameAuthAction newInstance(String realName, String idCard) {
        return new RealNameAuthAction(realName, idCard);
    }
}
