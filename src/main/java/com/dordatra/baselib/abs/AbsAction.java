package com.dordatra.baselib.abs;

import com.dordatra.baselib.api.ApiUtils;
import com.dordatra.baselib.api.RequestBean;

/**
 * <b>描述:</b>接口请求的基类，子类的非transient字段即为请求内容
 */
public abstract class AbsAction extends RequestBean {

    public AbsAction(String action) {
        super(action);
        // Every subclass posts to the TUTU root URL and sends the TUTU API version.
        mRequestUrl = ApiUtils.getRootUrl(ApiUtils.UrlType.TUTU_URL);
        mVersion = ApiUtils.API_VERSION_TUTU;
    }
}
