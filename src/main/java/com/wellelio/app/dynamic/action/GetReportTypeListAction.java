/*
 * Request for one page of the api/ReportUser/GetReportUserList endpoint, with a page size of 10
 * and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetReportTypeListAction extends AbsAction {

    /**
     * 当前页码
     */
    @SerializedName("pageIndex")
    public int pageIndex;

    /**
     * 每页尺寸
     */
    @SerializedName("pageSize")
    public int pageSize = 10;

    @SerializedName("token")
    public String token = AccountManager.getToken();

    public static GetReportTypeListAction newInstance(int pageIndex) {
        return new GetReportTypeListAction(pageIndex);
    }

    /**
     * Only the page index comes from the caller; the page size stays at 10.
     */
    public GetReportTypeListAction(int pageIndex) {
        super("api/ReportUser/GetReportUserList");
        this.pageIndex = pageIndex;
    }

}
