package com.dordatra.baselib.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <b>描述:</b>线程切换：子线程执行，主线程回调
 */
public class SchedulerUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the upstream work to the IO pool. observeOn delivers items and errors
        // on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
