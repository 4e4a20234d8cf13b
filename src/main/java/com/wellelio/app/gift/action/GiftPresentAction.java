/*
 * Builds the request that presents a gift: the gift id, the target user and post ids, a message
 * and a quantity, plus the token read at construction. GiftUtils always creates it with a quantity
 * of one and passes the target post id it was given, whether or not it is empty.
 */
package com.wellelio.app.gift.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * 赠送礼物
 */
public class GiftPresentAction extends AbsAction {

    @SerializedName(value = "token")
    public String token = "";

    @SerializedName(value = "giftId")
    public String giftId = "";

    @SerializedName(value = "targetUserId")
    public String targetUserId = "";

    @SerializedName(value = "targetPostId")
    public String targetPostId = "";

    @SerializedName(value = "msg")
    public String msg = "";

    @SerializedName(value = "quantity")
    public int quantity = 0;

    /**
     * Every argument is stored as given, so a null string replaces the empty-string default and is
     * sent as such.
     */
    public GiftPresentAction(String giftId, String targetUserId, String targetPostId, String msg, int quantity) {
        super("api/Gift/Present");
        token = AccountManager.getToken();
        this.msg = msg;
        this.giftId = giftId;
        this.targetUserId = targetUserId;
        this.targetPostId = targetPostId;
        this.quantity = quantity;
    }

    public static GiftPresentAction newInstance(String giftId, String targetUserId, String targetPostId, String msg, int quantity) {
        return new GiftPresentAction(giftId, targetUserId, targetPostId, msg, quantity);
    }
}
