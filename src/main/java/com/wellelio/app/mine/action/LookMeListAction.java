/*
 * Paged request for api/User/VisitorList, despite the class name, with the page index from the
 * caller, a page size of 10 and the token read at construction. The search key and time range
 * fields stay null unless they are set afterwards.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class LookMeListAction extends AbsAction {
    @SerializedName("pageSize")
    public int pageSize = 10;
    @SerializedName("token")
    public String token = AccountManager.getToken();
    @SerializedName("pageIndex")
    public int pageIndex = 0;
    @SerializedName("key")
    public String key = null;
    @SerializedName("timeStart")
    public String timeStart = null;
    @SerializedName("timeEnd")
    public String timeEnd = null;

    public LookMeListAction(int pageIndex) {
        super("api/User/VisitorList");
        this.pageIndex = pageIndex;
    }

    public static LookMeListAction newInstance(int pageIndex) {
        return new LookMeListAction(pageIndex);
    }
}
