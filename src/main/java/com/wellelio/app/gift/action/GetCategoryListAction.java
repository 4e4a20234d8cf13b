/*
 * Builds the request for the gift category list. It carries only the current account token, which
 * is read once when the action is constructed.
 */
package com.wellelio.app.gift.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * 礼物分类列表
 */
public class GetCategoryListAction extends AbsAction {

    @SerializedName(value = "token")
    public String token = "";

    public GetCategoryListAction() {
        super("api/Gift/GetCategoryList");
        token = AccountManager.getToken();
    }

    public static GetCategoryListAction newInstance() {
        return new GetCategoryListAction();
    }
}
