/*
 * Request for one page of the api/Post/GetMyFocusPostPageList endpoint, sending the page index, a
 * fixed page size of 20 and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetMyFocusPostPageListAction extends AbsAction {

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

    public static GetMyFocusPostPageListAction newInstance(int pageIndex) {
        return new GetMyFocusPostPageListAction(pageIndex);
    }

    public GetMyFocusPostPageListAction(int pageIndex) {
        super("api/Post/GetMyFocusPostPageList");
        this.pageIndex = pageIndex;
        // The token is captured at construction, so a stored action keeps whatever token was
        // current then.
        this.token = AccountManager.getToken();
    }

}
