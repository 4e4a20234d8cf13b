package com.dordatra.baselib.abs;

/**
 * <b>描述:</b>接口返回数据的基类，result保存非对象类型的返回值
 */
public class AbsResponse {
    /**
     * Public and mutable; it stays null unless it is set.
     */
    public String result;
}
