/*
 * Paged request for api/User/FocusMe holding the caller's page index, a fixed page size of 10 and
 * the token read at construction. The key and time range fields stay null unless a caller sets
 * them after building.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class FocusMeAction extends AbsAction {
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

    public FocusMeAction(int pageIndex) {
        super("api/User/FocusMe");
        this.pageIndex = pageIndex;
    }

    public static FocusMeAction newInstance(int pageIndex) {
        return new FocusMeAction(pageIndex);
    }
}
