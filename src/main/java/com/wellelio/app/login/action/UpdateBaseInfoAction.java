/*
 * Collects a nickname, a birthday, a head image and an integer sex value, together with the
 * current token, for "api/User/UpdateBaseInfo".
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class UpdateBaseInfoAction extends AbsAction {

    /**
     * The other actions set the token in the constructor body. Here the initializer runs right
     * after super(...) returns and before the field assignments below, and it is still read once
     * per instance.
     */
    @SerializedName("token")
    public String token = AccountManager.getToken();

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("birthDay")
    public String birthDay;

    @SerializedName("headImg")
    public String headImg;

    @SerializedName("sex")
    public int sex;

    public static UpdateBaseInfoAction newInstance(String nickName,String birthDay,String headImg,int sex) {
        return new UpdateBaseInfoAction(nickName,birthDay,headImg,sex);
    }

    public UpdateBaseInfoAction(String nickName,String birthDay,String headImg,int sex) {
        super("api/User/UpdateBaseInfo");
        this.nickName = nickName;
        this.birthDay = birthDay;
        this.headImg = headImg;
        this. sex = sex;
    }
}
