/*
 * Request for one page of the api/Post/GetHotPostPageList endpoint, sending the page index, a
 * fixed page size of 20 and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetHotPostPageListAction extends AbsAction {

    /**
     * 当前页码
     */
    @SerializedName("pageIndex")
    public int pageIndex;

    /**
     * 每页尺寸
     */
    @SerializedName("pageSize")
    public int pageSize = 20;

    @SerializedName("token")
    public String token = "";

    public static GetHotPostPageListAction newInstance(int pageIndex) {
        return new GetHotPostPageListAction(pageIndex);
    }

    public GetHotPostPageListAction(int pageIndex) {
        super("api/Post/GetHotPostPageList");
        this.pageIndex = pageIndex;
        // The token is captured at construction, so a stored action keeps whatever token was
        // current then.
        this.token = AccountManager.getToken();
    }

}
