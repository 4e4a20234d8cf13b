package com.dordatra.baselib.api;

import com.dordatra.baselib.abs.AbsResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>描述:</b>接口请求响应接口，用过retrofit rxjava2之后，需要把元数据拆封成自己想要的那种数据类型
 * 比如：所有循环的类型包含一个返回数据基类
 *  errorno: 200 ，message：成功，result:{}
 *  像上面这种就是真正返回我们想要的数据，这时候我们需要回调定义
 */
public abstract class OnResponseListener<T extends AbsResponse> {

    public final Type paramType;
    /**
     * Captures T at construction, so the listener must be created as a subclass, usually an
     * anonymous one, with a concrete type argument.
     */
    public OnResponseListener() {
        this.paramType = getSuperclassTypeParameter(getClass());
    }

    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass with no type argument, or a further subclass of a non-generic subclass, has a
        // plain Class superclass and throws here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Takes the first type argument. If the direct subclass is still generic, this is a type
        // variable, not a class.
        return parameterized.getActualTypeArguments()[0];
    }

    /**
     * @details 返回数据类型是对象
     * @param data
     * @param message
     * @param timeStamp
     */
    public void onSucceed(T data, String message, long timeStamp){ }

    /**
     * @details 返回成功数据的具体实体对象.
     */
    public void onSucceed(T data) {
    }

    /**
     * @details 返回数据类型是array
     * @param data
     * @param message
     * @param timeStamp
     */
    public void onSucceed(List<T> data, String message, long timeStamp){}

    /**
     * @details 返回成功数据的具列表数据.
     */
    public void onSucceed(List<T> data) {
    }

    /**
     * @details 获取请求的错误码以及错误返回信息
     * @param errorCode
     * @param msg
     */
    public void onError(int errorCode,Throwable msg){}

    /**
     * @details 单条数据请求返回后的结果
     * @param data
     */
    public void onRunning(T data) {
    }

    /**
     * @details 列表数据请求返回后的结果
     * @param data
     */
    public void onRunning(List<T> data) {
    }


}
