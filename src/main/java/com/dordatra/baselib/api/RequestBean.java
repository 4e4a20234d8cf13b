package com.dordatra.baselib.api;

public class RequestBean {
    /**
     * Transient fields are skipped by Gson and Java serialization, so they never reach the request
     * body.
     */
    public transient String mAction;
    public transient int mVersion;
    public transient String mRequestUrl; //封装传整的请求url

    public RequestBean(String action){
        this.mAction = action;
    }
}
