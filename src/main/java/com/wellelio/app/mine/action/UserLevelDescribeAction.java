/*
 * Request for api/User/UserLevelDescribe whose single body field is the session token, read from
 * AccountManager when the action is constructed.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class UserLevelDescribeAction extends AbsAction {

    @SerializedName("token")
    public String token = AccountManager.getToken();

    public static UserLevelDescribeAction newInstance() {
        return new UserLevelDescribeAction();
    }

    public UserLevelDescribeAction() {
        super("api/User/UserLevelDescribe");
    }
}
