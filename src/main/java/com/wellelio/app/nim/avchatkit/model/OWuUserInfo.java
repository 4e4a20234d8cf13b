package com.wellelio.app.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * User record handed to the NIM kit; fields are public and filled directly from server responses.
 */
public  class OWuUserInfo implements UserInfo {
    public String mAccount;

    /**
     * 用户名称
     */
    public String mName;

    /**
     * 用户头像
     */
    public String mAvatar;

    /**
     * Copied from the server's focusState; not part of the UserInfo interface.
     */
    public int focusState;

    public OWuUserInfo(){}

    public  OWuUserInfo(String account,String name,String avatar,int focusState){
        this.mAccount = account;
        this.mName=name;
        this.mAvatar = avatar;
        this.focusState = focusState;
    }


    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAvatar() {
        return mAvatar;
    }
}
