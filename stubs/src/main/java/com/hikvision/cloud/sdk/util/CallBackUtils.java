// Stand-in for the Hikvision cloud SDK's CallBackUtils (not served by Maven Central): hands SDK
// results to the app's callbacks on the main thread; a null callback is skipped.
package com.hikvision.cloud.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.OnCommonCallBackV2;
import com.videogo.exception.BaseException;

public class CallBackUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallBackUtils() {
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void onHandleCommonBackSuccess(final OnCommonCallBack callBack) {
        if (callBack != null) onMain(callBack::onSuccess);
    }

    public static void onHandleCommonBackFailed(final Exception e, final OnCommonCallBack callBack) {
        LogUtils.deBug("failed: " + e);
        if (callBack != null) onMain(() -> callBack.onFailed(e));
    }

    /**
     * Fails with a BaseException carrying code and message.
     */
    public static void onHandleCommonBackFailed(int code, String msg, final OnCommonCallBack callBack) {
        onHandleCommonBackFailed(new BaseException(msg, code), callBack);
    }

    public static <T> void onHandleCommonBackV2Success(final T data, final OnCommonCallBackV2<T> callBack) {
        if (callBack != null) onMain(() -> callBack.onSuccess(data));
    }

    public static <T> void onHandleCommonBackV2Failed(final int code, final String msg, final OnCommonCallBackV2<T> callBack) {
        LogUtils.deBug("failed: " + code + " " + msg);
        if (callBack != null) onMain(() -> callBack.onFailed(code, msg));
    }
}
