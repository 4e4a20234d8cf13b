/*
 * Request for the api/Post/Publish endpoint, sending post text, the annex value and the account
 * token. It also sends a location snapshot taken from AMapLocationUtils when the action is built.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.annotations.SerializedName;

public class PublishDynamicAction extends AbsAction {

    /**
     * The 0 defaults are always replaced in the constructor by whatever AMapLocationUtils returns.
     */
    @SerializedName("latitude")
    public double latitude = 0;

    @SerializedName("longitude")
    public double longitude = 0;


    /**
     * 动态内容
     */
    @SerializedName("content")
    public String content;

    @SerializedName("token")
    public String token = "";

    /**
     * 图片
     */
    @SerializedName("annex")
    public String annex = "";

    /**
     * 地址
     */
    @SerializedName("address")
    public String address = "";

    public static PublishDynamicAction newInstance(String content, String annex) {
        return new PublishDynamicAction(content,annex);
    }

    /**
     * Location, city and token are all read once here, so an action built earlier and sent later
     * carries the position and token of its build time.
     */
    public PublishDynamicAction(String content, String annex) {
        super("api/Post/Publish");
        this.content = content;
        this.annex = annex;
        this.latitude = AMapLocationUtils.getUserLatitude();
        this.longitude = AMapLocationUtils.getUserLongitude();
        this.address = AMapLocationUtils.getUserCity();
        this.token = AccountManager.getToken();
    }

}
