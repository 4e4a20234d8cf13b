package com.dordatra.baselib.api;

import com.alibaba.sdk.android.oss.ClientException;
import com.dordatra.baselib.abs.AbsApplication;
import com.owu.owu.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <b>描述:</b>请求接口时候产生的异常异常.
 */
public class AppException extends Exception {

    private int code;

    public AppException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    /**
     * 网络异常,在onError()中能获得id等于-10012 的值. 未真正连接上网络，自定义的id.
     */
    public static final int NETWORK_ERROR_UNCONNECT = -10012;
    /**
     * 网络异常,在onError()中能获得id等于-10013.真正连接上了网络，自定义的id.
     */
    public static final int NETWORK_ERROR_CONNECTED = -10013;
    /**
     * Socket异常, 在onError()中能获得id等于-10014.自定义的id.
     */
    public static final int PARSE_ERROR = -10014;
    /**
     * json解析异常！, 在onError()中能获得id等于-10015.自定义的id.
     */
    public static final int XML_PARSER_ERROR = -10015;
    /**
     * 超时异常, 在onError()中能获得id等于-10016.自定义的id.
     */
    public static final int HTTP_ERROR = -10016;
    /**
     * 数据解析异常！, 在onError()中能获得id等于-10017.自定义的id.
     */
    public static final int CLASS_CAST_ERROR = -10017;
    /**
     * 其他异常, 在onError()中能获得id等于-10018.自定义的id.
     */
    public static final int OTHER_ERROR = -10018;
    /**
     * 上传图片异常
     */
    public static final int UPLOAD_PHOTO_ERROR = -10019;

    /**
     * 对异常进行转换.
     */
    public static AppException network(Throwable e) {
        // ConnectException is a SocketException, so it must be tested before the SocketException
        // branch to keep the unconnected code.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(NETWORK_ERROR_UNCONNECT, AbsApplication.getInstance().getString(R.string.network_not_connected));
        } else if (e instanceof HttpException || e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            return new AppException(NETWORK_ERROR_CONNECTED, AbsApplication.getInstance().getString(R.string.network_error_connected));
        } else if (e instanceof SocketException) {
            return new AppException(PARSE_ERROR, AbsApplication.getInstance().getString(R.string.network_error_connected));
        } else if (e instanceof JSONException) {
            return new AppException(XML_PARSER_ERROR, AbsApplication.getInstance().getString(R.string.xml_parser_failed));
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            return new AppException(HTTP_ERROR, AbsApplication.getInstance().getString(R.string.http_exception_error));
        } else if (e instanceof ClassCastException) {
            return new AppException(CLASS_CAST_ERROR, AbsApplication.getInstance().getString(R.string.xml_parser_failed));
        } else if (e instanceof ClientException) {
            return new AppException(UPLOAD_PHOTO_ERROR, "图片上传失败");
        } else {
            // Any unmatched type passes e.toString() as the message, which holds the class name
            // plus its message.
            return new AppException(OTHER_ERROR, e.toString());
        }
    }
}
