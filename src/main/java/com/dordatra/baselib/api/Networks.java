package com.dordatra.baselib.api;

import android.os.Build;
import android.util.ArrayMap;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.PackageUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.wellelio.app.AppContext;
import com.umeng.message.PushAgent;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <b>描述:</b>创建retrofit、okhttpclient用于接口请求的工具类
 */
public class Networks {

    private final static int DEFAULT_TIMEOUT = 30;
    private static Networks mNetworks;
    private static ApiInterface mApi;
    private static Retrofit retrofit;

    public static final String CONTENT_TYPE = "content-type";
    public static final String CONTENT_TYPE_NORMAL_FORM = "application/json; charset=utf-8";

    public static Networks getInstance() {
        if (mNetworks == null) {
            mNetworks = new Networks();
        }
        return mNetworks;
    }

    public ApiInterface getApi() {
        // The Retrofit instance is built once and reused, but each call while mApi is null creates
        // a new service proxy.
        return mApi == null ? configRetrofit(ApiInterface.class) : mApi;
    }

    /**
     * @param serviceClass 泛型获取对应的ApInerface借口子类
     * @param <T>
     * @return 获取对应的子类rerofit请求
     */
    private <T> T configRetrofit(Class<T> serviceClass) {
        retrofit = retrofitBuilder();
        return retrofit.create(serviceClass);
    }


    /**
     * 创建retrofit 创建包含okhttpclient的
     *
     * @return
     */
    private Retrofit retrofitBuilder() {
        // The base URL is read only on the first build. Later changes to the api.host property
        // have no effect in this process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUtils.getRootUrl(ApiUtils.UrlType.TUTU_URL))
                    .client(configClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //支持RxJava2
                    .build();
        }
        return retrofit;
    }


    private OkHttpClient configClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set. Read and write timeouts keep the OkHttp defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //添加统一的公共header
        builder.addInterceptor(new HeaderRequestInterceptor());
        //cookimanager获取执行加载cookie
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Cookies live in memory, keyed by host, and are lost when the process ends. A
                // response for a host replaces that host's whole list instead of merging.
                synchronized (cookieStore) {
                    cookieStore.put(url.host(), cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    // Locked because OkHttp calls the cookie jar from its own worker threads.
                    cookies = cookieStore.get(url.host());
                }
                return cookies != null ? cookies : new ArrayList<>();
            }
        });

        return builder.build();

    }

    /**
     * 按域名保存cookies
     */
    private final ArrayMap<String, List<Cookie>> cookieStore = new ArrayMap<>();

    class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {

        }
    }

    /**
     * @details 添加固定的参数，以及对得到的header的数据进行相关的处理,这个也可以多利用一下，头部可能包含多个添加
     */
    static class HeaderRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request orignalRequest = chain.request();
            //添加公共header
            String token = AccountManager.getToken();
            String deviceToken = "";
            // If the push registration id cannot be read, the header is sent as "" and the request
            // still goes out.
            try {
                deviceToken = PushAgent.getInstance(AppContext.getInstance()).getRegistrationId();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            String locationCity = "";
            try {
                // OkHttp rejects non-ASCII header values, so a city name in Chinese characters
                // must be URL-encoded. On failure the header is "".
                locationCity = URLEncoder.encode(AMapLocationUtils.getUserCity(), "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // addHeader appends, so a header of the same name already on the request is sent
            // twice.
            Request newRequest = orignalRequest.newBuilder()
                    .addHeader("Connection", "keep-alive")
                    // gzip: OkHttp asks for it itself and unzips the answer
                    //json请求的Content-type
                    .addHeader(CONTENT_TYPE, CONTENT_TYPE_NORMAL_FORM)
                    .addHeader("authToken", token) //鉴权码
                    .addHeader("userId", AccountManager.getUserId())
                    // city
                    .addHeader("cityName", locationCity)
                    // 软件版本：例：1.0.1
                    .addHeader("appVersionName", PackageUtils.getSelfVersionName())
                    // 软件版本code：例：1
                    .addHeader("appVersionCode", String.valueOf(PackageUtils.getSelfVersionCode()))
                    // 手机类型：例：iPhone
                    .addHeader("appPhoneType", "Android")
                    // 手机系统版本：例：8.2
                    .addHeader("appSysVersion", Build.VERSION.RELEASE)
                    // 用于唯一id标识
                    .addHeader("mobileId", UTDevice.getUtdid(AppContext.getInstance()))
                    // 推送id标识
                    .addHeader("deviceToken", deviceToken)
                    .addHeader("latitude", AMapLocationUtils.getUserLatitude() + "")
                    .addHeader("longitude", AMapLocationUtils.getUserLongitude() + "")

                    .build();

            return chain.proceed(newRequest);

        }
    }

}
