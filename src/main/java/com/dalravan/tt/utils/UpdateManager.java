package com.dalravan.tt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalravan.tt.activity.BuildConfig;
import com.dalravan.tt.contants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 检查软件更新：向服务端查询最新版本，比本机版本（BuildConfig.VERSION_CODE）新时弹框提示，
 * 确认后在浏览器打开下载页。
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private final Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 异步查询最新版本；请求失败或已是最新版本时不打扰用户。
     */
    public void checkUpdate() {
        String url = Constants.APP_URL + Constants.SYSTEM_UPDATE;
        Request request = new Request.Builder()
                .addHeader("userId", PrivateShardedPreference.getInstance(mContext).getString("userId", ""))
                .url(url)
                .get()
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "版本检查失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String result = body == null ? "" : body.string();
                response.close();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!"200".equals(jsonObject.optString("code"))) {
                        Log.d(TAG, "版本检查: " + jsonObject.optString("msg"));
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    final int versionCode = data.optInt("versionCode", 0);
                    final String versionName = data.optString("versionName", "");
                    final String content = data.optString("content", "");
                    final String downloadUrl = data.optString("downloadUrl", "");
                    if (isUpdate(versionCode)) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                showNoticeDialog(versionName, content, downloadUrl));
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "版本检查返回无法解析: " + result);
                }
            }
        });
    }

    /**
     * 服务端版本号大于本机版本号时需要更新。
     */
    private boolean isUpdate(int serverVersionCode) {
        return serverVersionCode > BuildConfig.VERSION_CODE;
    }

    private void showNoticeDialog(String versionName, String content, final String downloadUrl) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        StringBuilder message = new StringBuilder();
        message.append("当前版本：").append(BuildConfig.VERSION_NAME);
        if (!TextUtils.isEmpty(versionName)) {
            message.append("\n最新版本：").append(versionName);
        }
        if (!TextUtils.isEmpty(content)) {
            message.append("\n\n").append(content);
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(message.toString())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    dialog.dismiss();
                    openDownloadPage(TextUtils.isEmpty(downloadUrl) ? Constants.UPDATE_URL : downloadUrl);
                })
                .setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void openDownloadPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Tools.showToastStr("未找到可打开下载页的浏览器");
        }
    }
}
