package com.dordatra.baselib.api;

/**
 * <b>描述:</b>头的返回code
 */
public class HeadCode {

    //===================请求返回的 HEADCODE=========================
    /**
     * 成功标识, 返回0则表示请求成功.
     */
    public static final int SUCCEED = 0;

    /**
     * 登录过期,必须重新登录.
     */
    public static final int LOGIN_DATED = 108;
    /**
     * 用户禁用
     */
    public static final int USER_DISABLED = 104;

}
