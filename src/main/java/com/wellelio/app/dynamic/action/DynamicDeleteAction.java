/*
 * Request for the api/Post/Delete endpoint, sending the post id and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class DynamicDeleteAction extends AbsAction {

    /**
     * 动态id
     */
    @SerializedName("postId")
    public String postId;

    @SerializedName("token")
    public String token = "";

    public static DynamicDeleteAction newInstance(String postId) {
        return new DynamicDeleteAction(postId);
    }

    public DynamicDeleteAction(String postId) {
        super("api/Post/Delete");
        this.postId = postId;
        // The token is read at construction time, not when the request goes out.
        this.token = AccountManager.getToken();
    }

}
