package com.dordatra.baselib.api;

/**
 * <b>descritpion:</b> 负责设置请求url地址以及port和ip地址
 */
public class ApiUtils {


    public static final String HOST = "http";
    public static final String HOSTS = "https";

    /**
     * ip:port
     */
    public static final String IP_TEST = "203.0.113.10";
    public static final String IP_OFFICIAL = "www.app-server.example";
    public static final String IP_PRTEST = "test.app-server.example";
    public static final String PORT = "8001";

    /*
      API版本值
     */
    public static final int API_VERSION_TUTU = 1;

    /**
     * <b>description:</b> 标示网络请求的类型分类
     */
    public static enum UrlType {
        TUTU_URL,
    }

    public static String getRootUrl(UrlType type) {
        if (type == UrlType.TUTU_URL) {
            return String.format("%s://%s:%s/", HOST, System.getProperty("api.host", IP_TEST), PORT);
        } else {
            return "";
        }
    }
}
