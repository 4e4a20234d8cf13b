package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the api/Post/Praise endpoint, sending a post id, a caller-chosen praiseCode and the
 * account token.
 */
public class PraiseDynamicAction extends AbsAction {

    @SerializedName("postId")
    public String postId;

    /**
     * Always overwritten by the constructor, so the 0 default is never what gets sent.
     */
    @SerializedName("praiseCode")
    public int praiseCode = 0;

    @SerializedName("token")
    public String token = "";

    public static PraiseDynamicAction newInstance(String postId, int praiseCode) {
        return new PraiseDynamicAction(postId,praiseCode);
    }

    public PraiseDynamicAction(String postId, int praiseCode) {
        super("api/Post/Praise");
        this.postId = postId;
        this.praiseCode = praiseCode;
        // The token is read once when the action is built.
        this.token = AccountManager.getToken();
    }

}
