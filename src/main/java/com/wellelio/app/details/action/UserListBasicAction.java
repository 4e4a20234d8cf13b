/*
 * Builds a request for basic info on several users at once, pairing the login token with a list of
 * user ids.
 */
package com.wellelio.app.details.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

import java.util.List;

public class UserListBasicAction extends AbsAction {
    
    public UserListBasicAction(List<String> userIds) {
        super(OWuApiUtils.FIND_USER_LIST_BASE_ACTION);
        token = AccountManager.getToken();
        // The caller's list is kept by reference, not copied, so changes made to it before
        // serialization appear in the request. A null list stays null.
        this.userIds = userIds;
    }
    
    public static UserListBasicAction newInstance(List<String> userIds) {
        return new UserListBasicAction(userIds);
    }
    
    @SerializedName("token")
    public String token = "";
    
    @SerializedName("userIds")
    public List<String> userIds;
}
