/*
 * Keeps the MMKVUtil key names for saved login data. setLoginAccountPwd writes the account first
 * and then the password, each under its own fixed key.
 */
package com.wellelio.app.utils;

import com.dordatra.baselib.utils.MMKVUtil;

public class CommUtils {
    public static final String LOGIN_ACCOUNT_KEY = "LOGIN_ACCOUNT_KEY";
    public static final String LOGIN_PWD_KEY = "LOGIN_PWD_KEY";
    public static final String IS_RECORD_ACCOUNT_PWD_KEY = "IS_RECORD_ACCOUNT_PWD_KEY";

    public static void setLoginAccountPwd(String account, String password){
        MMKVUtil.setValue(LOGIN_ACCOUNT_KEY, account);
        MMKVUtil.setValue(LOGIN_PWD_KEY, password);
    }

}
