/*
 * Builds the request for a gift leaderboard scoped by a target user id and a target post id. It
 * also carries the login token, which is read at construction.
 */
package com.wellelio.app.details.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

/**用户赠送的礼豆 排行榜**/
public class GetUserGiftLeaderboardAction extends AbsAction {
    
    public GetUserGiftLeaderboardAction(String targetUserId, String targetPostId) {
        super(OWuApiUtils.GET_USER_GIFT_LEADERBOARD_ACTION);
        // Both ids are taken as given; a null argument replaces the "" default with null, because
        // initializers run before this constructor body.
        this.targetUserId = targetUserId;
        this.targetPostId = targetPostId;
        token = AccountManager.getToken();
    }
    
    public static GetUserGiftLeaderboardAction newInstance(String targetUserId, String targetPostId) {
        return new GetUserGiftLeaderboardAction(targetUserId, targetPostId);
    }
    
    /** 用户Id */
    @SerializedName("targetUserId")
    public String targetUserId = "";
    
    /** 动态Id */
    @SerializedName("targetPostId")
    public String targetPostId = "";
    
    /** Token */
    @SerializedName("token")
    public String token = "";
}
