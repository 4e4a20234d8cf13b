/*
 * Request for one page of a single user's posts from api/Post/GetUserPostPageList.
 * OneSelfDynamicListFragment builds it with the layout's page index and its stored user id.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetUserPostPageListAction extends AbsAction {

    /**
     * 当前页码
     */
    @SerializedName("pageIndex")
    public int pageIndex;

    /**
     * 用户 ID
     */
    @SerializedName("userId")
    public String userId = "";

    /**
     * 每页尺寸
     */
    @SerializedName("pageSize")
    public int pageSize = 20;

    @SerializedName("token")
    public String token = "";

    public static GetUserPostPageListAction newInstance(int pageIndex,String userId) {
        return new GetUserPostPageListAction(pageIndex,userId);
    }

    public GetUserPostPageListAction(int pageIndex,String userId) {
        super("api/Post/GetUserPostPageList");
        this.userId = userId;
        this.pageIndex = pageIndex;
        // The token is captured at construction, not when the request is sent.
        this.token = AccountManager.getToken();
    }

}
