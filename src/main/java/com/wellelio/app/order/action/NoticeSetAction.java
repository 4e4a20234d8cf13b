/*
 * Request that changes one notification setting. It sends the session token and an integer type to
 * the settings path.
 */
package com.wellelio.app.order.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class NoticeSetAction extends AbsAction {
    public static NoticeSetAction newInstance(int type) {
        return new NoticeSetAction(type);
    }

    @SerializedName("token")
    public String token = AccountManager.getToken();


    /**
     * The integer is sent as given; no value is checked or mapped here.
     */
    @SerializedName("type")
    public int type;


    public NoticeSetAction(int type) {
        super("api/User/NoticeSet");
        this.type = type;
    }
}
