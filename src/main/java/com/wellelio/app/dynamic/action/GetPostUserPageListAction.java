/*
 * Request for the api/Post/GetPostUserPageList endpoint. It takes no arguments and always asks for
 * page 1 with up to 100 entries.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetPostUserPageListAction extends AbsAction {

    /**
     * 当前页码
     */
    @SerializedName("pageIndex")
    public int pageIndex = 1;

    /**
     * 每页尺寸
     */
    @SerializedName("pageSize")
    public int pageSize = 100;

    @SerializedName("token")
    public String token = "";

    public static GetPostUserPageListAction newInstance() {
        return new GetPostUserPageListAction();
    }

    /**
     * Neither paging field is set by the constructor, so the defaults of 1 and 100 are what is
     * sent.
     */
    public GetPostUserPageListAction() {
        super("api/Post/GetPostUserPageList");
        this.token = AccountManager.getToken();
    }

}
