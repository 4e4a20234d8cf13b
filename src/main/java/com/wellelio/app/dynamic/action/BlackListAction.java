/*
 * Request for one page of the api/BlackList/GetBlackList endpoint, sending the page index, a fixed
 * page size and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class BlackListAction extends AbsAction {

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

    public static BlackListAction newInstance(int pageIndex) {
        return new BlackListAction(pageIndex);
    }

    public BlackListAction(int pageIndex) {
        super("api/BlackList/GetBlackList");
        this.pageIndex = pageIndex;
        // The token is captured when the action is built, not when it is sent.
        this.token = AccountManager.getToken();
    }

}
