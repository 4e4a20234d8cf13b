/*
 * Builds the request for the api/Chat/Sent call: the chat partner's id and the current account
 * token under the Gson keys shown. It matches the authority request except for the path.
 */
package com.wellelio.app.nim.owuaction;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * @from 聊天消息发送次数
 * api/Chat/Sent
 * targetUserId
 */
public class ChatSentCountAction extends AbsAction {

    @SerializedName(value = "targetUserId")
    public String targetUserId = "";

    @SerializedName(value = "token")
    public String token = "";

    public ChatSentCountAction(String targetUserId) {
        super(TAG);
        this.targetUserId = targetUserId;
        this.token = AccountManager.getToken();
    }

    public static ChatSentCountAction newInstance(String targetUserId) {
        return new ChatSentCountAction(targetUserId);
    }

    /**
     * This path is passed to the AbsAction constructor as its tag; the session proxy's onSuccess
     * posts the action through RequestTaskUtils.
     */
    private static final String TAG = "api/Chat/Sent";
}
