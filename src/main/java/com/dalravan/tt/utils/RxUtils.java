/*
 * Moves the upstream subscription onto the RxJava io pool. Every emission is then delivered on the
 * Android main thread, through a scheduler that posts each task to a Handler on the main looper.
 */
package com.dalravan.tt.utils;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换。
 */
public class RxUtils {

    /**
     * 主线程调度器：任务投递到主线程的 Looper 执行。
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    /**
     * 上游在 io 线程执行（如阻塞的网络请求），结果在主线程交给下游，可直接更新界面。
     */
    public static <T> ObservableTransformer<T, T> io2Main() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD);
    }
}
