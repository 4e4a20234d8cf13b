/*
 * Builds a paged request for one post's detail. It carries the login token, the post id and the
 * caller's page index. Gson serializes these under their annotated keys, and the page size always
 * starts at 20.
 */
package com.wellelio.app.details.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

public class GetDynamicDetailAction extends AbsAction {
    
    public GetDynamicDetailAction(int pageIndex,String postId) {
        super(OWuApiUtils.GET_DYNAMIC_DETAIL_ACTION);
        this.token = AccountManager.getToken();
        this.postId = postId;
        // The constructor never sets pageSize, so every request asks for 20 items unless a caller
        // changes the public field afterwards.
        this.pageIndex = pageIndex;
    }
    
    public static GetDynamicDetailAction newInstance(int pageIndex, String postId) {
        return new GetDynamicDetailAction(pageIndex,postId);
    }
    
    @SerializedName("token")
    public String token = "";

    
    /** 每页数量 */
    @SerializedName("pageSize")
    public int pageSize = 20;
    
    /** 动态Id */
    @SerializedName("postId")
    public String postId;
    
    /** 页面索引值 */
    @SerializedName("pageIndex")
    public int pageIndex;
}
