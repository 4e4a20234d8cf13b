package com.dordatra.baselib.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <b>描述:</b>请求接口配置类
 */
public interface ApiInterface {
    /**
     * The URL for each call is resolved against the Retrofit base URL. The body is returned raw.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<ResponseBody> post(@Url String url);
}
