/*
 * Shows the teacher's profile page. The first time the view is created, it fills the name,
 * account, version and avatar from values stored at login. It then calls the employee info
 * endpoint and overwrites the name, phone and avatar with the reply. The view is inflated once and
 * reused when the fragment's view is recreated. Taps open the avatar viewer, the password screen
 * or the update check, each guarded against double taps. Logout removes the stored login keys and
 * returns to the login screen.
 */
package com.dalravan.tt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.ChangePasswordActivity;
import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.ZoomImageViewActivity;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UpdateManager;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的：显示老师的头像、姓名、手机号和账号（接口 EMPLOYEE_INFO），提供修改密码、检查更新和退出登录。
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls. A non-null value means initUI has already run, so the views
     * are not rebuilt and the info request is not sent again.
     */
    private View view = null;
    private ImageView iv_mine_fragment_header;
    private TextView tv_mine_fragment_name, tv_mine_fragment_phone, tv_mine_fragment_account, tv_mine_fragment_version;
    private RelativeLayout rl_mine_fragment_change_password, rl_mine_fragment_check_update;
    private Button bt_mine_fragment_logout;
    /**
     * 头像地址，来自接口，没有时取登录后保存的 "headerUrl"
     */
    private String headerUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with attachToRoot false, because the fragment manager attaches the returned
            // view to the container itself.
            view = inflater.inflate(R.layout.activity_mine_fragment, container, false);
            initUI();
        }
        return view;
    }

    public void initUI() {
        Context context = getActivity();
        iv_mine_fragment_header = (ImageView) view.findViewById(R.id.iv_mine_fragment_header);
        iv_mine_fragment_header.setOnClickListener(this);
        tv_mine_fragment_name = (TextView) view.findViewById(R.id.tv_mine_fragment_name);
        tv_mine_fragment_phone = (TextView) view.findViewById(R.id.tv_mine_fragment_phone);
        tv_mine_fragment_account = (TextView) view.findViewById(R.id.tv_mine_fragment_account);
        tv_mine_fragment_version = (TextView) view.findViewById(R.id.tv_mine_fragment_version);
        rl_mine_fragment_change_password = (RelativeLayout) view.findViewById(R.id.rl_mine_fragment_change_password);
        rl_mine_fragment_change_password.setOnClickListener(this);
        rl_mine_fragment_check_update = (RelativeLayout) view.findViewById(R.id.rl_mine_fragment_check_update);
        rl_mine_fragment_check_update.setOnClickListener(this);
        bt_mine_fragment_logout = (Button) view.findViewById(R.id.bt_mine_fragment_logout);
        bt_mine_fragment_logout.setOnClickListener(this);

        // What login saved is shown first; the employee info request then fills in the rest.
        tv_mine_fragment_name.setText(PrivateShardedPreference.getInstance(context).getString("employeeName", ""));
        tv_mine_fragment_account.setText("账号：" + PrivateShardedPreference.getInstance(context).getString("username", ""));
        tv_mine_fragment_version.setText("版本号：" + getVersionName(context));
        // The stored avatar is shown first, so it appears before the request returns. An empty
        // value shows the default image.
        headerUrl = PrivateShardedPreference.getInstance(context).getString("headerUrl", "");
        showHeader();

        getEmployeeInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_fragment_header:  //查看头像大图
                // An empty headerUrl means there is nothing to enlarge, so the tap is ignored.
                if (!"".equals(headerUrl) && !FunctionUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), ZoomImageViewActivity.class);
                    intent.putExtra("headerUrl", headerUrl);
                    startActivity(intent);
                }
                break;
            case R.id.rl_mine_fragment_change_password: //修改密码
                if (!FunctionUtils.isFastDoubleClick()) {
                    // ChangePasswordActivity reads its extras without a null check. Any value other
                    // than "login" keeps the stored login keys when the screen is left unchanged.
                    Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                    intent.putExtra("toChangePwd", "mine");
                    startActivity(intent);
                }
                break;
            case R.id.rl_mine_fragment_check_update:    //检查更新
                if (!FunctionUtils.isFastDoubleClick()) {
                    // A new UpdateManager is built on each tap with the current activity.
                    UpdateManager updateManager = new UpdateManager(getActivity());
                    updateManager.checkUpdate();
                }
                break;
            case R.id.bt_mine_fragment_logout:  //退出登录
                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(getActivity());
                builder.setMessage("确定要退出登录吗？");
                builder.setTitle("提示");
                // Logout runs only after the user confirms in the dialog.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    logout();
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录：清掉登录时保存的用户信息，回到登录页并带上账号，关闭主页面
     */
    private void logout() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The account name is read before the keys are removed, so the login screen still
        // receives it, as ChangePasswordActivity does.
        Intent iToLogin = new Intent(activity, LoginActivity.class);
        iToLogin.putExtra("accountUserName", PrivateShardedPreference.getInstance(activity).getString("accountUserName", ""));
        // Only these keys are removed. Other stored values, such as classDate and classStartTime,
        // stay.
        PrivateShardedPreference.getInstance(activity).remove("userId");
        PrivateShardedPreference.getInstance(activity).remove("username");
        PrivateShardedPreference.getInstance(activity).remove("password");
        PrivateShardedPreference.getInstance(activity).remove("employeeId");
        PrivateShardedPreference.getInstance(activity).remove("employeeName");
        PrivateShardedPreference.getInstance(activity).remove("accountUserName");
        PrivateShardedPreference.getInstance(activity).remove("headerUrl");
        // The login screen is started first, and then finish closes the activity that hosts this
        // fragment.
        startActivity(iToLogin);
        activity.finish();
    }

    /**
     * 获取老师个人信息：返回 {code, msg, data:{user:{avatar, nickName, phonenumber}}}
     */
    public void getEmployeeInfo() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty employeeId is still sent when none is stored.
        params.put("employeeId", PrivateShardedPreference.getInstance(activity).getString("employeeId", ""));
        HttpUtil.oKHttpPostRequestBody(activity, Constants.APP_URL + Constants.EMPLOYEE_INFO, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only logs, and the values from login stay on screen.
                Log.d("接口调用", "失败了");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the OkHttp callback thread. This happens before the
                // activity check, so the response is always consumed.
                final String result = response.body().string();
                Log.d("接口调用", result);
                // The fragment can be detached while the request runs. getActivity then returns
                // null and the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Checked again on the UI thread, because the fragment may be removed between
                    // posting the task and running it.
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString turns a numeric code into text, so both 200 and "200" in the
                        // JSON match.
                        if ("200".equals(jsonObject.getString("code"))) {
                            Map<String, Object> dataMap = Tools.getMap(jsonObject.optString("data"));
                            // Any missing layer, whether data, user or a null map, stops the
                            // update and leaves the values from login.
                            if (dataMap == null || dataMap.get("user") == null) {
                                return;
                            }
                            Map<String, Object> userMap = Tools.getMap(dataMap.get("user").toString());
                            if (userMap == null) {
                                return;
                            }
                            String nickName = getValue(userMap, "nickName");
                            // An empty nick name keeps the stored employeeName rather than
                            // blanking the field.
                            if (!"".equals(nickName)) {
                                tv_mine_fragment_name.setText(nickName);
                            }
                            String phone = getValue(userMap, "phonenumber");
                            // Unlike the name, the phone line is cleared when the reply has no
                            // number. For example, a phonenumber of spaces trims to empty and
                            // shows nothing.
                            tv_mine_fragment_phone.setText("".equals(phone) ? "" : "手机号：" + phone);
                            String avatar = getValue(userMap, "avatar");
                            if (!"".equals(avatar)) {
                                headerUrl = avatar;
                                // Kept under the same key MainActivity uses, so other screens see
                                // the newest avatar.
                                PrivateShardedPreference.getInstance(getActivity()).putString("headerUrl", avatar);
                                showHeader();
                            }
                        } else {
                            // A msg starting with 503 gets the shared error display, and any other
                            // msg is shown as a toast. If msg is absent, getString throws, and the
                            // catch below only logs it.
                            if (jsonObject.getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(getActivity());
                            } else {
                                Tools.showToastStr(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * 显示头像，没有头像时显示默认图
     */
    private void showHeader() {
        // Glide.with(this) ties the load to this fragment's lifecycle. The same bitmap serves as
        // placeholder and error image, so a missing or failing avatar shows the default.
        Glide.with(this)
                .asBitmap()
                .error(R.mipmap.icon_bitmap)
                .placeholder(R.mipmap.icon_bitmap)
                .load(headerUrl)
                .circleCrop()
                .into(iv_mine_fragment_header);
    }

    /**
     * 取Map中的字符串值，键不存在或为JSON null时返回空字符串
     */
    private String getValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // JSONObject.NULL is checked too, because a JSON null may arrive as that object rather
        // than as Java null. Either way the result is an empty string.
        if (value == null || JSONObject.NULL.equals(value)) {
            return "";
        }
        return value.toString().trim();
    }

    private String getVersionName(Context context) {
        String versionName = "";
        try {
            // Flag 0 asks for no extra package info. A missing package leaves the version empty.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
