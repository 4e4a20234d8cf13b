/*
 * Request for the api/Post/Comment endpoint, sending the post id, the comment text, the id of the
 * comment being answered, and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class PublishCommentDynamicAction extends AbsAction {

    /**
     * 动态id
     */
    @SerializedName("postId")
    public String postId;

    /**
     * 评语
     */
    @SerializedName("content")
    public String content;

    /**
     * 回复哪条评语
     */
    @SerializedName("beCommentId")
    public String beCommentId;


    @SerializedName("token")
    public String token = "";

    /**
     * The arguments are stored unchanged, with no check for empty content or a null beCommentId.
     */
    public static PublishCommentDynamicAction newInstance(String postId,String content, String beCommentId) {
        return new PublishCommentDynamicAction(postId,content,beCommentId);
    }

    public PublishCommentDynamicAction(String postId,String content, String beCommentId) {
        super("api/Post/Comment");
        this.postId = postId;
        this.content = content;
        this.beCommentId = beCommentId;
        // The token is captured at construction, so a stored action keeps the token current at
        // that moment.
        this.token = AccountManager.getToken();
    }

}
