package com.dordatra.baselib.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <b>描述:</b>响应的基类
 */
public class BaseResponse<T> {


    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("timeStamp")
    public long timeStamp;

    //下面的两个主要是用来解析json的
    public transient String result = "";
    public transient int dataType = 0;
    // 我们返回数据只有两种，一种是数组，一种是对象,数据时候对string json数组的解析后得到的列表
    public transient List<T> dataList;
    public transient T dataObject;

}
