/*
 * Builds one page request for the gifts the current user has sent. The caller sets the page index,
 * and the page size stays at twenty unless the field is changed afterwards.
 */
package com.wellelio.app.gift.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * 我送出的礼物列表
 */
public class GiftFromMeListAction extends AbsAction {

    @SerializedName(value = "token")
    public String token = "";

    @SerializedName(value = "pageIndex")
    public int pageIndex = 0;

    @SerializedName(value = "pageSize")
    public int pageSize = 20;

    public GiftFromMeListAction(int pageIndex) {
        super("api/Gift/GiftFromMe");
        token = AccountManager.getToken();
        // The page index is stored as given, with no range check, so paging rules are left to the
        // caller and the server.
        this.pageIndex = pageIndex;
    }

    public static GiftFromMeListAction newInstance(int pageIndex) {
        return new GiftFromMeListAction(pageIndex);
    }
}
