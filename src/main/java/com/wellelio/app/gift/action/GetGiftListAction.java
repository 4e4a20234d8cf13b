/*
 * Builds the request for the gifts in one category. The caller's category id and the account token
 * are sent under the serialized names "categoryId" and "token".
 */
package com.wellelio.app.gift.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * 礼物列表
 */
public class GetGiftListAction extends AbsAction {

    @SerializedName(value = "categoryId")
    public String categoryId = "";

    @SerializedName(value = "token")
    public String token = "";

    public GetGiftListAction(String categoryId) {
        super("api/Gift/GetGiftList");
        this.categoryId = categoryId;
        // The token is captured at construction, so an instance built before a login change keeps
        // the old value.
        token = AccountManager.getToken();
    }

    public static GetGiftListAction newInstance(String categoryId) {
        return new GetGiftListAction(categoryId);
    }
}
