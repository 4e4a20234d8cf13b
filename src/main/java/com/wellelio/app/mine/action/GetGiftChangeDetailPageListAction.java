/*
 * Paged request for api/Wallet/GetGiftChangeDetailPageList carrying the caller's page index and
 * the token read when the object is built.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetGiftChangeDetailPageListAction extends AbsAction {
    @SerializedName("pageSize")
    public int pageSize = 1000;
    @SerializedName("token")
    public String token = AccountManager.getToken();
    @SerializedName("pageIndex")
    public int pageIndex = 0;

    public GetGiftChangeDetailPageListAction(int pageIndex) {
        super("api/Wallet/GetGiftChangeDetailPageList");
        this.pageIndex = pageIndex;
    }

    public static GetGiftChangeDetailPageListAction newInstance(int pageIndex) {
        return new GetGiftChangeDetailPageListAction(pageIndex);
    }
}
