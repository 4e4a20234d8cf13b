/*
 * Paged request for api/Wallet/GetIncomePageList: the caller supplies the page index, the page
 * size is fixed at 10, and the token comes from AccountManager when the object is built.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetIncomePageListAction extends AbsAction {
    @SerializedName("pageSize")
    public int pageSize = 10;
    @SerializedName("token")
    public String token = AccountManager.getToken();
    @SerializedName("pageIndex")
    public int pageIndex = 0;

    public GetIncomePageListAction(int pageIndex) {
        super("api/Wallet/GetIncomePageList");
        this.pageIndex = pageIndex;
    }

    public static GetIncomePageListAction newInstance(int pageIndex) {
        return new GetIncomePageListAction(pageIndex);
    }
}
