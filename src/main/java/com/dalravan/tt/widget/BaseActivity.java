/*
 * Base activity for screens that extend it. onCreate stores the new activity in the static
 * instance field, caches the screen size in static fields, and adds the activity to a static list
 * that finishAllAcitivity walks and onDestroy prunes. Helpers cover status-bar colouring,
 * data-binding inflation, permission checks, dialling and phone-list dialogs, and Volley error
 * toasts. getDeviceID resolves a device ID and feeds checkAccount, which clears stored login keys
 * and opens LoginActivity when the server answers data "0". onShowCallLog waits on a countdown,
 * reads the newest call-log entry and hands it to savePhoneInterviewRecord, which posts on a
 * worker thread and reports back on the UI thread.
 */
package com.dalravan.tt.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalravan.tt.activity.DialogPhoneListAdapter;
import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.GetDeviceId;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.RomCompat;
import com.dalravan.tt.utils.StatusBarUtilss;
import com.dalravan.tt.utils.Tools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in every onCreate, so it refers to whichever subclass instance was created last.
     */
    public static BaseActivity instance;
    /**
     * Request code for the READ_CALL_LOG prompt in onShowCallLog; OnRequestPermissionsResult
     * matches it in its first case.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * 屏幕宽度
     */
    public static int SCREEN_WIDTH;
    /**
     * 屏幕高度
     */
    public static int SCREEN_HEIGHT;

    /**
     * Holds the dialog last built by showListNew or showWebList. A later call replaces the
     * reference, and the click and cancel listeners in showListNew dismiss whatever dialog this
     * field holds at that moment.
     */
    public AlertDialog alertDialog;

    /**
     * Activity集合
     */
    static ArrayList<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The metrics describe the display in the orientation current at this onCreate, and each
        // new activity overwrites both static sizes.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        // Paired with removeActivity in onDestroy, so the shared list holds only activities that
        // have been created and not yet destroyed.
        addActivity();
    }

    /**
     * 添加activity到管理器
     */
    public void addActivity() {
        // The list is static, so it is shared by all activities.
        activities.add(this);
    }

    /**
     * 从管理器里面移除activity
     */
    public void removeActivity() {
        // Activity does not override equals, so this removes this exact instance; if the instance
        // is absent the list is left unchanged.
        activities.remove(this);
    }

    /**
     * 关闭全部activity界面
     */
    public void finishAllAcitivity() {
        // Finishes every activity the shared list holds; activities already finishing are skipped.
        for (Activity activity : activities) {
            // finish() does not run onDestroy right away, so removeActivity is not called while
            // this loop runs and the list is not changed under the iterator.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * @param jumperActivity 启动activity
     */
    public void startAction(Class jumperActivity) {
        Intent intent1 = new Intent(this, jumperActivity);
        startActivity(intent1);
    }

    /**
     * @param jumperActivity 启动activity
     * @param value          需要传递的值
     * @param code           请求码
     */
    public void startActivityForResult_Value(Class jumperActivity, String value, int code) {
        Intent intent = new Intent(this, jumperActivity);
        // The value goes under the extra key "data"; the target must read that key, and its result
        // returns to onActivityResult with the given code.
        intent.putExtra("data", value);
        startActivityForResult(intent, code);
    }

    /**
     * 公共方法获取资源string值
     *
     * @param id string资源的id
     * @return 资源的string
     */
    public String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * 公共方法获取资源color值
     *
     * @param id color资源的id
     * @return 资源的color
     */
    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * 公共方法获取drawable资源
     *
     * @param id drawable资源的id
     * @return 资源的drawable
     */
    public Drawable getResDrawable(int id) {
        return getResources().getDrawable(id);
    }
    /**
     * 拨号权限请求码
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Only checks and never prompts: returns 1 when the permission is granted and 0 otherwise.
     */
    public int verifyPermissions(Activity activity, String permission) {
        //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        int ok = ActivityCompat.checkSelfPermission(activity, permission);
        if (ok == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "已经同意权限");
            return 1;
        } else {
            Log.e("", "没有同意权限");
            return 0;
        }
    }
    /**
     * Root of the binding passed to setContentView(ViewDataBinding); null until that method runs.
     */
    View view;

    /**
     * Uses the white-bar path of the two-argument overload. On API 23 and up it then sets the
     * light-status-bar flag so the status icons draw dark on the white bar; this call replaces any
     * other flags set earlier through setSystemUiVisibility.
     */
    public void setTransparentStatusbar(View statusBenView) {
        setTransparentStatusbar(statusBenView, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The content frame is passed only so the root gets matching LayoutParams, and attachToRoot is
     * false. The binding type is inferred from the caller's assignment.
     */
    public <T extends ViewDataBinding> T getDataBinding(int layoutId) {
        ViewGroup contentParent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, contentParent, false);
    }

    public void setContentView(ViewDataBinding viewDataBinding) {
        // Reuses the LayoutParams that getDataBinding gave the root, so the root keeps the sizes
        // from its layout XML.
        setContentView(viewDataBinding.getRoot(), viewDataBinding.getRoot().getLayoutParams());
        view = viewDataBinding.getRoot();
    }

    public void setTransparentStatusbar(int viewid) {
        // findViewById returns null for an unknown id, and the overloads below then skip the
        // padding step.
        setTransparentStatusbar(findViewById(viewid));
    }

    /**
     * Tries three branches in order: the manufacturer and ROM-version check, then API 21 and up,
     * then API 19 and up; older versions get no change. The translucent branches let content draw
     * under the status bar, so the given view is padded down by the bar height. The API 21 branch
     * ignores the view and paints both the status bar and the navigation bar with color.
     */
    public void setTransparentStatusbar(View statusbenView, int color) {

        // A device that passes this check takes the translucent route even on API 21 and up, so it
        // gets padding rather than a coloured bar.
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("huawei") && RomCompat.getEMUIVersion() == 3.1f) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (statusbenView != null)
                statusbenView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0); //替换状态栏
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (statusbenView != null)
                statusbenView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0); //替换状态栏
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值
     */
    protected int getStatusBarHeight(Context context) {
        return StatusBarUtilss.getStatusBarHeight(context);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * prompt and returns false; the user's answer arrives later in onRequestPermissionsResult with
     * the given requestCode.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        //检查需要设置的权限是否授予
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // 弹框请求用户授权
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    requestCode);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handles only the dialling code and shows a toast on denial. The length check guards
        // grantResults[0], because an interrupted request delivers empty arrays. Any other code,
        // including REQUEST_CODE, gets no handling here.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 调用系统拨打电话
     *
     * @param phoneNum 需要拨打的电话号码
     */
    public void call(String phoneNum) {
        // ACTION_CALL places the call directly and needs CALL_PHONE. Without it, the first tap
        // only raises the prompt, and the user must tap again after granting.
        if (checkReadPermission(Manifest.permission.CALL_PHONE,
                REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For example, phoneNum "12345" gives the URI "tel:12345".
            Uri uri = Uri.parse("tel:" + phoneNum);
            intent.setData(uri);
            startActivity(intent);
        }
    }
    /**
     * 电话弹框
     * 电话弹框新样式,电话列表弹框
     * @param beanList 手机号
     */
    public void showListNew(List<PhonesAndNickNameBean> beanList) {
        // Builds a dialog that lists numbers with their nicknames. Tapping a row or its phone icon
        // opens an action sheet with that number; choosing the number dials it and closes the
        // list.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_phone_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_phone_list);
        DialogPhoneListAdapter phoneListAdapter = new DialogPhoneListAdapter<PhonesAndNickNameBean>(this, beanList, R.layout.item_dialog_phone_list) {
            @Override
            public void convert(DialogPhoneListAdapter.ViewHolder holder, PhonesAndNickNameBean bean) {
                if ("".equals(bean)) {
                    holder.getView(R.id.ll_item_dialog_phone_list_phone).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_item_dialog_phone_list_phone).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_item_dialog_phone_list_phone, bean.getPhone());
                    // The nickname is shown inside full-width parentheses after the number.
                    holder.setTextView(R.id.tv_item_dialog_phone_list_nick_name,"（" + bean.getNickName() + "）");
                }
                holder.getView(R.id.iv_item_dialog_phone_list_phone).setOnClickListener(v -> {
                    final String phone = bean.getPhone();
                    new ActionSheetDialog(BaseActivity.this).builder().setCancelable(false)
                            .setTitle("电话号码")
                            .addSheetItem(phone,
                                    null,
                                    which -> {
                                        // FunctionUtils reports a rapid repeat tap here; in that
                                        // case neither the call nor the dismiss happens.
                                        if(!FunctionUtils.isFastDoubleClick()) {
                                            call(phone);
                                            // alertDialog is assigned before show(), so by the
                                            // time a user taps, it already refers to this list
                                            // dialog.
                                            alertDialog.dismiss();
                                        }
                                    })
                            .show();
                });
                // The whole row repeats the icon's action, so either target opens the same sheet.
                holder.getView(R.id.ll_item_dialog_phone_list_phone).setOnClickListener(v -> {
                    final String phone = bean.getPhone();
                    new ActionSheetDialog(BaseActivity.this).builder().setCancelable(false)
                            .setTitle("电话号码")
                            .addSheetItem(phone,
                                    null,
                                    which -> {
                                        if(!FunctionUtils.isFastDoubleClick()) {
                                            call(phone);
                                            alertDialog.dismiss();
                                        }
                                    })
                            .show();
                });
            }
        };
        listView.setAdapter(phoneListAdapter);
        builder.setView(view);
        // Back or an outside touch clears MyApplication.appStudentId before closing the dialog.
        builder.setOnCancelListener(dialog -> {
            MyApplication.appStudentId = "";
            alertDialog.dismiss();
        });
        // Assigned before show() so the listeners above find the dialog in the field.
        alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     *
     * 电话列表弹框，选择号码后拨打
     * @param beanList 手机号
     */
    public void showWebList(List<PhonesAndNickNameBean> beanList) {
        // Same list as showListNew with the nickname hidden. Choosing a number dials it and leaves
        // the list open, and cancelling does not reset appStudentId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_phone_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_phone_list);
        DialogPhoneListAdapter phoneListAdapter = new DialogPhoneListAdapter<PhonesAndNickNameBean>(this, beanList, R.layout.item_dialog_phone_list) {

            @Override
            public void convert(DialogPhoneListAdapter.ViewHolder holder, PhonesAndNickNameBean bean) {
                if ("".equals(bean)) {
                    holder.getView(R.id.ll_item_dialog_phone_list_phone).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_item_dialog_phone_list_phone).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_item_dialog_phone_list_phone, bean.getPhone());
                    // Only the number is shown; the nickname view is hidden.
                    holder.getView(R.id.tv_item_dialog_phone_list_nick_name).setVisibility(View.GONE);
                }
                holder.getView(R.id.iv_item_dialog_phone_list_phone).setOnClickListener(v -> {
                    final String phone = bean.getPhone();
                    new ActionSheetDialog(BaseActivity.this).builder().setCancelable(false)
                            .setTitle("电话号码")
                            .addSheetItem(phone,
                                    null,
                                    which -> {
                                        // No dismiss here, so the list stays on screen after the
                                        // call starts.
                                        if(!FunctionUtils.isFastDoubleClick()) {
                                            call(phone);
                                        }

                                    })
                            .show();
                });
                holder.getView(R.id.ll_item_dialog_phone_list_phone).setOnClickListener(v -> {
                    final String phone = bean.getPhone();
                    new ActionSheetDialog(BaseActivity.this).builder().setCancelable(false)
                            .setTitle("电话号码")
                            .addSheetItem(phone,
                                    null,
                                    which -> {
                                        if(!FunctionUtils.isFastDoubleClick()) {
                                            call(phone);
                                        }
                                    })
                            .show();
                });
            }
        };
        listView.setAdapter(phoneListAdapter);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }
    /***
     * 网络请求错误统一处理
     * @param error err
     */
    public static void checkError(VolleyError error) {
        // Maps Volley error types to toasts; a null error or any other type shows nothing. In
        // Volley, NoConnectionError extends NetworkError, so it gets the "check network" toast.
        if (error != null) {
            if (error instanceof TimeoutError) {
                Log.i("超时", error.toString());
                Tools.showToastStr("网络请求超时，请重试！");
            } else if (error instanceof ServerError) {
                Tools.showToastStr("服务器异常！");
                Log.i("服务器异常", error.toString());
            } else if (error instanceof NetworkError) {
                Tools.showToastStr("请检查网络");
            } else if (error instanceof ParseError) {
                Tools.showToastStr("数据格式错误");
            }
        }
    }

    /**
     * Runs on a new thread because the ID reads and preference writes happen off the UI thread.
     * The ID comes from GetDeviceId; a blank result falls back to the cached "SP_DEVICES_ID"
     * value, and if both are blank a newly generated ID is used. If any step throws, the stack
     * trace is printed and checkAccount is not reached.
     */
    public void getDeviceID(){
        new Thread(() -> {
            try {
                String deviceId = GetDeviceId.readDeviceID(BaseActivity.this);
                // The default is the ID just read, so when nothing is cached yet, spDeviceId
                // equals deviceId.
                String spDeviceId = PrivateShardedPreference.getInstance(BaseActivity.this).getString("SP_DEVICES_ID", deviceId);

                if (spDeviceId != null) {
                    // 读取不到设备ID时使用缓存中的设备ID
                    if (StringUtils.isBlank(deviceId) && !StringUtils.isBlank(spDeviceId)) {
                        GetDeviceId.saveDeviceID(spDeviceId, BaseActivity.this);
                        deviceId = spDeviceId;
                    }
                }
                if (StringUtils.isBlank(deviceId)) {
                    deviceId = GetDeviceId.getDeviceId(BaseActivity.this);
                }
                // Whatever ID was chosen is cached for the next launch before the account check
                // runs.
                PrivateShardedPreference.getInstance(BaseActivity.this).putString("SP_DEVICES_ID", deviceId);
                checkAccount(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /*
     * 检查用户是否存在/在职
     */

    public void checkAccount(String devicesId) {
        // Sends a GET with the stored username and the device ID, plus a userId header from
        // preferences ("" when absent). When the server answers code "200" with data "0", the
        // login keys are cleared and LoginActivity replaces this screen.
        new Thread(() -> {
            String url1 = "https://api.campus-app.example/teacher/checkAccount?userName=" + PrivateShardedPreference.getInstance(BaseActivity.this).getString("username", "") + "&devicesId=" + devicesId;
            System.out.println(url1);
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newBuilder()
                    .connectTimeout(30000, TimeUnit.SECONDS)
                    .readTimeout(30000, TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(BaseActivity.this).getString("userId", ""))
                    .url(url1)
                    .get()
                    .build();

            // enqueue runs the request on OkHttp's own threads, so this worker thread ends at
            // once. The callbacks do not run on the UI thread, which is why the handling below
            // goes through runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result;
                    result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(result).getString("code");
                                // Only data "0" triggers logout: five stored keys are removed,
                                // LoginActivity starts with an empty accountUserName, and this
                                // activity finishes. Any other data value does nothing.
                                if ("200".equals(code)) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        if ("0".equals(data)) {
                                            PrivateShardedPreference.getInstance(BaseActivity.this).remove("userId");
                                            PrivateShardedPreference.getInstance(BaseActivity.this).remove("username");
                                            PrivateShardedPreference.getInstance(BaseActivity.this).remove("employeeId");
                                            PrivateShardedPreference.getInstance(BaseActivity.this).remove("employeeName");
                                            PrivateShardedPreference.getInstance(BaseActivity.this).remove("accountUserName");
                                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                            intent.putExtra("accountUserName", "");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } else {
                                    Log.e("", "");
                                    // For a non-200 code, a msg that starts with "503" gets the
                                    // error-info dialog and any other msg is shown as a toast. A
                                    // missing key throws JSONException, which is only printed.
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(BaseActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure is only logged, and the user sees nothing.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                }
            });
        }).start();
    }

    /**
     * 获取通话记录
     * 倒计时结束后检查读取通话记录权限，没有权限就请求权限
     */
    public void onShowCallLog(final String classId, final String stuId, final String typeFlag) {
        // The timer runs 2000 ms with 1000 ms ticks. onTick fires at the start and about once a
        // second after that, so showWaitDialog may be called more than once before onFinish runs
        // about 2 s later.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Tools.showWaitDialog(BaseActivity.this);
            }

            @Override
            public void onFinish() {
                // 判断是否支持动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                    int ok = ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_CALL_LOG);
                    // Without READ_CALL_LOG this closes the wait dialog and prompts with
                    // REQUEST_CODE, and does not read the log.
                    if (ok != PackageManager.PERMISSION_GRANTED) {/*
                                     * 第1个参数：上下文   * 第2个参数：权限字符串   * 第3个参数：请求码
                                     */
                        Tools.dismissWaitDialog();
                        // The prompt's answer arrives under REQUEST_CODE. The call log is not read
                        // after a grant, so the caller must invoke onShowCallLog again.
                        ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_CODE);
                    } else {
                        initPhoneData(classId, stuId, typeFlag);
                    }
                } else {
                    // Below API 23 the permission is granted at install time, so the log is read
                    // directly.
                    initPhoneData(classId, stuId, typeFlag);
                }
            }
        };
        countDownTimer.start();//需要调用start方法启动
    }

    /**
     * 准备要上传通话详情需要的数据
     */
    @SuppressLint("SimpleDateFormat")
    private void initPhoneData(String classId, String studentId, String typeFlag) {
        // 1.获取内容解析者
        ContentResolver contentResolver = getContentResolver();
        // 2.获取内容提供者地址  calllog.calls
        // 3.获取查询路径
        Uri url = CallLog.Calls.CONTENT_URI;
        // 4.查询的字段
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
        // 5.按时间倒序查询
        @SuppressLint("MissingPermission") Cursor query = contentResolver.query(url, projection, null, null,
                CallLog.Calls.DATE + " DESC");
        // 6.遍历
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // Each row becomes a map with the keys number, date (formatted yyyy-MM-dd HH:mm:ss),
        // duration and type.
        while (query.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();

            String number = query.getString(query.getColumnIndex(CallLog.Calls.NUMBER));
            map.put("number", number);
            @SuppressLint("Range") long date = query.getLong(query.getColumnIndex(CallLog.Calls.DATE));
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(date));
            map.put("date", time);
            @SuppressLint("Range") int duration = query.getInt(query.getColumnIndex(CallLog.Calls.DURATION));
            map.put("duration", duration);
            int type = query.getInt(query.getColumnIndex(CallLog.Calls.TYPE));
            map.put("type", type);
            list.add(map);
        }

        // Only the latest call is uploaded. An empty call log uploads nothing.
        if (list.isEmpty()) {
            Tools.dismissWaitDialog();
            return;
        }
        // The query is sorted by DATE descending, so index 0 is the newest call.
        String dateTime = list.get(0).get("date").toString().trim();
        String callTime = list.get(0).get("duration").toString().trim();
        String phoneNumber = list.get(0).get("number").toString().trim();
        String type = list.get(0).get("type").toString().trim();
        // The "yyyy-MM-dd HH:mm:ss" text splits at the space into a date part, split[0], and the
        // call's start time, split[1].
        String[] split = dateTime.split(" ");

        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // The end time is the device clock when this method runs, not a value taken from the call
        // log.
        String endTime = formatter.format(new Date());

        // The call log's DURATION value is sent as startEndDiff, and typeFlag selects the
        // endpoint.
        savePhoneInterviewRecord(classId, studentId, split[0], split[1], endTime, callTime, typeFlag);
    }

    /**
     * 接收申请权限的回调
     */
    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For REQUEST_CODE, a grant shows a success toast, and a denial shows a failure toast and
        // finishes this activity. Every other code is passed to onRequestPermissionsResult.
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)// 获取权限成功
                {
                    Toast.makeText(BaseActivity.this, "获取权限成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(BaseActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 保存电话沟通记录
     *
     * @param class_id                   班级id
     * @param student_id                 学生id
     * @param phone_interview_date       电话沟通日期
     * @param phone_interview_time_start 开始时间
     * @param phone_interview_time_end   结束时间
     * @param start_end_diff             通话时间
     */
    public void savePhoneInterviewRecord(final String class_id, final String student_id, final String phone_interview_date, final String phone_interview_time_start,
                                         final String phone_interview_time_end, final String start_end_diff, String typeFlag) {
        // Shows the wait dialog and posts on a worker thread. Each path below ends by dismissing
        // the dialog: success, a server error, a JSON error, a null result or an exception.
        Tools.showWaitDialog(BaseActivity.this);
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "";
                    // typeFlag "1" posts to the interview-plan record endpoint and "2" to the
                    // transaction record endpoint.
                    if ("1".equals(typeFlag)) {
                        url = "https://api.campus-app.example/teacher/parentphoneinterviewplan/savePhoneInterviewRecord";
                    } else if ("2".equals(typeFlag)) {
                        url = "https://api.campus-app.example/teacher/transacteparentphoneinterviewrecord/saveTransacteStudentParentPhone";
                    }
                    BasicNameValuePair classIdType = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair studentIdType = new BasicNameValuePair("studentId", student_id);
                    BasicNameValuePair phoneInterviewDate = new BasicNameValuePair("phoneInterviewDate", phone_interview_date);
                    BasicNameValuePair phoneInterviewTimeStart = new BasicNameValuePair("phoneInterviewTimeStart", phone_interview_time_start);
                    BasicNameValuePair phoneInterviewTimeEnd = new BasicNameValuePair("phoneInterviewTimeEnd", phone_interview_time_end);
                    BasicNameValuePair startEndDiff = new BasicNameValuePair("startEndDiff", start_end_diff);
                    // Six form fields are sent; typeFlag only picks the URL and is not sent
                    // itself.
                    final String result = CustomerHttpClient.post(BaseActivity.this, url, classIdType, studentIdType, phoneInterviewDate, phoneInterviewTimeStart, phoneInterviewTimeEnd, startEndDiff);
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(result).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Tools.showToastStr(data);
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A 401 code shows msg in a dialog with a confirm button.
                                    // Other codes show the 503 error dialog or a toast with msg.
                                    if ("401".equals(code)) {
                                        Tools.showDialogInfo(BaseActivity.this, "确定", new JSONObject(result).getString("msg"));
                                    } else {
                                        if (new JSONObject(result).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(BaseActivity.this);
                                        } else {
                                            Tools.showToastStr(new JSONObject(result).getString("msg"));
                                        }
                                        Tools.dismissWaitDialog();
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // A null result from CustomerHttpClient is treated as a network failure.
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("请检查网络");
                }
            }
        }.start();
    }

    /**
     * 根据path跳转微信小程序
     *
     * @param path 小程序页面路径
     */
    public void goToWechatApplet(String path) {
        // If WeChat is not installed, a toast asks the user to install it, and nothing else
        // happens.
        if (!Tools.isWxAppInstalled(this)) {
            // 未安装微信时
            Tools.showToastStr("请先安装微信");
        } else {
            // 已安装微信时，先启动微信
            PackageManager pm = getPackageManager();
            // The install check above means WeChat is present; its launcher component is copied
            // into a fresh MAIN/LAUNCHER intent. NEW_TASK opens WeChat in its own task.
            Intent it = pm.getLaunchIntentForPackage("com.tencent.mm");
            Intent sIntent = new Intent(Intent.ACTION_MAIN);
            sIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sIntent.setComponent(it.getComponent());
            startActivity(sIntent);
            //构造调起小程序api
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            // The request opens the mini program with this user name at the given page path;
            // miniprogramType 0 selects the release build.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 调起的小程序原始ID
            // 这里可以是payload，可以根据实际需要传value值
            req.path = path;
            // 0：正式版，1：测试版，2：体验版
            req.miniprogramType = 0;
            // sendReq asks WeChat to open the mini program after WeChat itself has been brought
            // up.
            iwxapi.sendReq(req);//唤起微信，唤起成功后小程序会进入你想要的页面，前提是路径正确。
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so finishAllAcitivity never walks an activity that has
        // been destroyed.
        removeActivity();
        super.onDestroy();
    }
}
