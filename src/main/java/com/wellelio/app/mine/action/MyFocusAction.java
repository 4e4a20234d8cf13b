/*
 * Paged request for api/User/MyFocus built from a page index, with a fixed page size of 10 and a
 * token taken when the object is created. Key, start time and end time default to null and can be
 * set on the instance before sending.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class MyFocusAction extends AbsAction {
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

    public MyFocusAction(int pageIndex) {
        super("api/User/MyFocus");
        this.pageIndex = pageIndex;
    }

    public static MyFocusAction newInstance(int pageIndex) {
        return new MyFocusAction(pageIndex);
    }

}
