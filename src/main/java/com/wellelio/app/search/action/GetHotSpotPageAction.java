/*
 * Describes one page request to api/HotSpot/GetHotSpotPage. The constructor stores the caller's
 * page index and the current account token, while the page size keeps its default.
 */
package com.wellelio.app.search.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * 热点列表
 */
public class GetHotSpotPageAction extends AbsAction {
    @SerializedName("token")
    public String token = "";
    @SerializedName("pageIndex")
    public int pageIndex = 0;
    /**
     * Stays 20 unless a caller changes this public field after construction.
     */
    @SerializedName("pageSize")
    public int pageSize = 20;

    public GetHotSpotPageAction(int pageIndex) {
        super("api/HotSpot/GetHotSpotPage");
        token = AccountManager.getToken();
        this.pageIndex = pageIndex;
    }

    public static GetHotSpotPageAction newInstance(int pageIndex) {
        return new GetHotSpotPageAction(pageIndex);
    }
}
