/*
 * Requests a single secret from api/Secret/SecretDetail by id, also sending the caller's index and
 * the token current at construction. Unlike the other actions, token has no empty-string default
 * before the constructor assigns it.
 */
package com.wellelio.app.secret.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class SecretDetailAction extends AbsAction {
    @SerializedName("id")
    public String id;
    @SerializedName("token")
    public String token;
    @SerializedName("index")
    public int index;

    public SecretDetailAction(int index,String id) {
        super("api/Secret/SecretDetail");
        this.id = id;
        this.index = index;
        token= AccountManager.getToken();
    }

    public static SecretDetailAction newInstance(int index, String id) {
        return new SecretDetailAction(index,id);
    }
}
