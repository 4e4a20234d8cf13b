package com.dordatra.baselib.abs;

/**
 * <b>描述:</b>后台任务：run在子线程执行，结果在主线程回调
 */
public abstract class AbsThreadListener<T> {

    /**
     * Runs on an IO thread. It may return null, and anything it throws is delivered to onError.
     */
    public abstract T run();

    public void onSucceed(T t) {
    }

    public void onError(Throwable e) {
    }
}
