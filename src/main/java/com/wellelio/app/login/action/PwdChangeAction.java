/*
 * Carries the old and new passwords, plus the current token, for the "api/User/PwdChangge" path.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class PwdChangeAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    /**
     * The old password comes first, then the new one. Both are Strings, so reversed arguments
     * compile and swap the values of the two keys.
     */
    public static PwdChangeAction newInstance(String oldPassword, String newPassword) {
        return new PwdChangeAction(oldPassword, newPassword);
    }
    @SerializedName("newPassword")
    public String newPassword;
    @SerializedName("oldPassword")
    public String oldPassword;
    public PwdChangeAction(String oldPassword, String newPassword) {
        super("api/User/PwdChangge");

        this.oldPassword = oldPassword;
        this.newPassword = newPassword;

        token = AccountManager.getToken();
    }
}
