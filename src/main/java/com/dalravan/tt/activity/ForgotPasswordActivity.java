/*
 * Runs a three-screen password reset inside one layout, switching the three LinearLayouts between
 * VISIBLE and GONE. Screen one collects phone number, birthday and identity-card digits and posts
 * them for verification. Screen two collects and confirms a new password and posts it with the
 * user ID from the first reply. Screen three counts down and then opens LoginActivity. One next
 * button serves screens one and two, and layoutIndex decides its action. TextWatchers cache field
 * text and enable the button via setButtonStatus; OkHttp callbacks return to the UI thread with
 * runOnUiThread before touching views.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the verify reply's data.user.userId. It stays null until verification
     * succeeds, and updatePassword sends it as the body's userId.
     */
    private String userId;//获取到的用户ID
    private LinearLayout ll_activity_forgotpassword_layout1;
    private LinearLayout ll_activity_forgotpassword_layout2;
    private LinearLayout ll_activity_forgotpassword_layout3;
    private EditText et_activity_forgotpassword_input_phone_num;//输入手机号码
    private EditText et_activity_forgotpassword_input_birthday;//输入生日
    private EditText et_activity_forgotpassword_input_identity_card;//输入身份证号后6位
    private Button bt_activity_forgotpassword_next;
    private EditText et_activity_forgotpassword_input_new_password;//新密码
    private EditText et_activity_forgotpassword_re_input_new_password;//再次输入新密码
    private Button bt_activity_forgotpassword_finished;
    private TextView tv_activity_forgotpassword_countdown;//倒计时显示
    /**
     * Chooses what the next button does: 1 sends the identity fields for verification and 2
     * submits the new password. The watchers of the matching screen set it whenever they enable
     * the button.
     */
    private int layoutIndex = 1;
    /**
     * These cached copies of the field text let each watcher check the other fields without
     * reading their views. They start as empty strings, so the length checks never meet null.
     */
    private String phoneNum = "";
    private String birthday = "";
    private String identityCard = "";
    private String newPassword = "";
    private String reNewPassword = "";
    /**
     * Seconds shown on the success screen. onTick lowers it before writing the label, so the first
     * number shown is 2, and onFinish puts it back to 3.
     */
    private int secsFinish = 3;
    /**
     * Created only after a successful reset. It is cancelled here and by the finished button so
     * its onFinish cannot open LoginActivity after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initUI, because initUI looks up every view in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, a running countdown would still reach onFinish and start
        // LoginActivity from a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 配置变化时记录屏幕尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The sizes are only logged; nothing else in the class reads them.
        int ht = newConfig.screenHeightDp;
        int wd = newConfig.screenWidthDp;
        Log.i("config", "newConfig.screenHeightDp:" + ht + ", newConfig.screenWidthDp" + wd);
    }

    public void initUI() {
        // The title set here is replaced later: both network callbacks look up tv_titlebar_title
        // and rewrite it for screens two and three.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "忘记密码", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        ll_activity_forgotpassword_layout1 = findViewById(R.id.ll_activity_forgotpassword_layout1);
        // Only the identity screen starts visible; the password and success screens appear as the
        // network replies arrive.
        ll_activity_forgotpassword_layout1.setVisibility(View.VISIBLE);
        ll_activity_forgotpassword_layout2 = findViewById(R.id.ll_activity_forgotpassword_layout2);
        ll_activity_forgotpassword_layout2.setVisibility(View.GONE);
        ll_activity_forgotpassword_layout3 = findViewById(R.id.ll_activity_forgotpassword_layout3);
        ll_activity_forgotpassword_layout3.setVisibility(View.GONE);
        et_activity_forgotpassword_input_phone_num = findViewById(R.id.et_activity_forgotpassword_input_phone_num);
        et_activity_forgotpassword_input_birthday = findViewById(R.id.et_activity_forgotpassword_input_birthday);
        et_activity_forgotpassword_input_identity_card = findViewById(R.id.et_activity_forgotpassword_input_identity_card);
        bt_activity_forgotpassword_next = findViewById(R.id.bt_activity_forgotpassword_next);
        bt_activity_forgotpassword_next.setText("下一步");
        bt_activity_forgotpassword_next.setVisibility(View.VISIBLE);
        // Next starts grey and disabled, and stays so until all three identity fields hold text.
        bt_activity_forgotpassword_next.setBackgroundResource(R.drawable.shape_round_gray_dcdfe9_gray_dcdfe9);
        bt_activity_forgotpassword_next.setClickable(false);
        bt_activity_forgotpassword_next.setEnabled(false);
        bt_activity_forgotpassword_next.setOnClickListener(this);
        tv_activity_forgotpassword_countdown = findViewById(R.id.tv_activity_forgotpassword_countdown);
        et_activity_forgotpassword_input_new_password = findViewById(R.id.et_activity_forgotpassword_input_new_password);
        et_activity_forgotpassword_re_input_new_password = findViewById(R.id.et_activity_forgotpassword_re_input_new_password);
        bt_activity_forgotpassword_finished = findViewById(R.id.bt_activity_forgotpassword_finished);
        // The finished button on screen three is never touched by setButtonStatus; it is always
        // clickable once that screen shows.
        bt_activity_forgotpassword_finished.setOnClickListener(this);
        et_activity_forgotpassword_input_phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("s", s.toString());
                // The button is enabled only when this field and the cached birthday and
                // identityCard are all non-empty. For example, phone typed but birthday still ""
                // gives status 0.
                phoneNum = et_activity_forgotpassword_input_phone_num.getText().toString();
                if (phoneNum.length() > 0) {
                    if (birthday.length() > 0) {
                        if (identityCard.length() > 0) {
                            setButtonStatus(1);
                            layoutIndex = 1;
                        } else {
                            setButtonStatus(0);
                        }
                    } else {
                        setButtonStatus(0);
                    }
                } else {
                    setButtonStatus(0);
                }
            }
        });
        et_activity_forgotpassword_input_birthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("s", s.toString());
                // This is the same all-three rule as the phone watcher, with birthday refreshed
                // here and the other two taken from their caches.
                birthday = et_activity_forgotpassword_input_birthday.getText().toString();
                if (birthday.length() > 0) {
                    if (phoneNum.length() > 0) {
                        if (identityCard.length() > 0) {
                            setButtonStatus(1);
                            layoutIndex = 1;
                        } else {
                            setButtonStatus(0);
                        }
                    } else {
                        setButtonStatus(0);
                    }
                } else {
                    setButtonStatus(0);
                }
            }
        });
        et_activity_forgotpassword_input_identity_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("s", s.toString());
                // This is the same all-three rule, with identityCard refreshed and phoneNum and
                // birthday read from the caches.
                identityCard = et_activity_forgotpassword_input_identity_card.getText().toString();
                if (identityCard.length() > 0) {
                    if (phoneNum.length() > 0) {
                        if (birthday.length() > 0) {
                            setButtonStatus(1);
                            layoutIndex = 1;
                        } else {
                            setButtonStatus(0);
                        }
                    } else {
                        setButtonStatus(0);
                    }
                } else {
                    setButtonStatus(0);
                }
            }
        });
        et_activity_forgotpassword_input_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field disables next at once, before the character test runs.
                newPassword = et_activity_forgotpassword_input_new_password.getText().toString();
                if ("".equals(newPassword)) {
                    setButtonStatus(0);
                } else {
                    try {
                        //限制输入框只能输入英文或数字或小写的大写
                        String str = s.toString();                //获取输入框内容
                        // Only the final character of the whole text is tested. A character
                        // inserted earlier in the text is judged by whatever character ends the
                        // text.
                        String lastStr = str.substring(str.length() - 1, str.length());
                        char[] strChar = lastStr.toCharArray();
                        char hehe = strChar[0];                    //获取当前输入的字符
                        if (hehe >= 48 && hehe <= 57) {            //判断字符范围是否在 0 到 9之间
                            //通过
                            if (et_activity_forgotpassword_input_new_password.length() > 0) {
                                if (reNewPassword.length() > 0) {
                                    setButtonStatus(1);
                                    // Enabling from a password watcher is what moves layoutIndex
                                    // to 2, so the next click runs the password checks.
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else if (hehe >= 65 && hehe <= 90) {   //判断字符范围是否在 A 到 Z之间
                            //通过
                            if (et_activity_forgotpassword_input_new_password.length() > 0) {
                                if (reNewPassword.length() > 0) {
                                    setButtonStatus(1);
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else if (hehe >= 97 && hehe <= 122) { //判断字符范围是否在 a 到 z之间
                            //通过
                            if (et_activity_forgotpassword_input_new_password.length() > 0) {
                                if (reNewPassword.length() > 0) {
                                    setButtonStatus(1);
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else {                              //不通过，则把此输入的字符从输入框中去除
                            // Deleting from the Editable inside afterTextChanged runs this watcher
                            // again on the shorter text. For example, "ab#" loses "#", and the
                            // rerun on "ab" enables next if the confirm field has text; if "#" was
                            // the only character, the rerun sees "" and disables.
                            s.delete(str.length() - 1, str.length());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        et_activity_forgotpassword_re_input_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the new-password watcher, except that the paired check reads the
                // cached newPassword.
                reNewPassword = et_activity_forgotpassword_re_input_new_password.getText().toString();
                if ("".equals(reNewPassword)) {
                    setButtonStatus(0);
                } else {
                    try {
                        //限制输入框只能输入英文或数字或小写的大写
                        String str = s.toString();                //获取输入框内容
                        // As in the other watcher, only the last character of the text is tested.
                        String lastStr = str.substring(str.length() - 1, str.length());
                        char[] strChar = lastStr.toCharArray();
                        char hehe = strChar[0];                    //获取当前输入的字符
                        if (hehe >= 48 && hehe <= 57) {            //判断字符范围是否在 0 到 9之间
                            //通过
                            if (reNewPassword.length() > 0) {
                                if (newPassword.length() > 0) {
                                    setButtonStatus(1);
                                    // Either password watcher can be the one that enables next and
                                    // sets layoutIndex to 2, whichever field is filled last.
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else if (hehe >= 65 && hehe <= 90) {   //判断字符范围是否在 A 到 Z之间
                            //通过
                            if (reNewPassword.length() > 0) {
                                if (newPassword.length() > 0) {
                                    setButtonStatus(1);
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else if (hehe >= 97 && hehe <= 122) { //判断字符范围是否在 a 到 z之间
                            //通过
                            if (reNewPassword.length() > 0) {
                                if (newPassword.length() > 0) {
                                    setButtonStatus(1);
                                    layoutIndex = 2;
                                } else {
                                    setButtonStatus(0);
                                }
                            } else {
                                setButtonStatus(0);
                            }
                        } else {                              //不通过，则把此输入的字符从输入框中去除
                            // The deletion reruns this watcher on the shortened text, which then
                            // updates the button state.
                            s.delete(str.length() - 1, str.length());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 1 makes next blue and enabled, 0 makes it grey and disabled, and any other value leaves it
     * unchanged. Only the next button is affected.
     */
    public void setButtonStatus(int status) {
        if (status == 1) {
            bt_activity_forgotpassword_next.setBackgroundResource(R.drawable.shape_round_blue_blue);
            bt_activity_forgotpassword_next.setClickable(true);
            bt_activity_forgotpassword_next.setEnabled(true);
        } else if (status == 0) {
            bt_activity_forgotpassword_next.setBackgroundResource(R.drawable.shape_round_gray_dcdfe9_gray_dcdfe9);
            bt_activity_forgotpassword_next.setClickable(false);
            bt_activity_forgotpassword_next.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_activity_forgotpassword_next:
                // The fields are read again rather than taken from the caches. Only the first
                // empty one is reported, in the order phone, birthday, card.
                if (layoutIndex == 1) {
                    phoneNum = et_activity_forgotpassword_input_phone_num.getText().toString();
                    birthday = et_activity_forgotpassword_input_birthday.getText().toString();
                    identityCard = et_activity_forgotpassword_input_identity_card.getText().toString();
                    if ("".equals(phoneNum)) {
                        Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(birthday)) {
                        Toast.makeText(this, "请输入生日", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(identityCard)) {
                        Toast.makeText(this, "请输入身份证后6位", Toast.LENGTH_SHORT).show();
                    } else {
                        verifyInfo(phoneNum, birthday, identityCard);
                    }
                } else if (layoutIndex == 2) {
                    // The checks run in order: new password empty, new password shorter than 8,
                    // confirm empty, confirm shorter than 8, mismatch, then Tools.isLetterDigit.
                    // For example, "abc12345" and "abc12346" pass the length checks and stop at
                    // the mismatch toast.
                    String newP = et_activity_forgotpassword_input_new_password.getText().toString();
                    String reNewP = et_activity_forgotpassword_re_input_new_password.getText().toString();
                    if ("".equals(newP)) {
                        Toast.makeText(this, "新登录密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (newP.length() < 8) {
                        Toast.makeText(this, "新登录密码最少为8位", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(reNewP)) {
                        Toast.makeText(this, "再次输入新的密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (reNewP.length() < 8) {
                        Toast.makeText(this, "再次输入新的密码最少为8位", Toast.LENGTH_SHORT).show();
                    } else if (!newP.equals(reNewP)) {
                        Toast.makeText(this, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Tools.isLetterDigit(newP)) {
                            Tools.showToastStr("密码必须8-14位，且包含字母和数字");
                        } else if (!Tools.isLetterDigit(reNewP)) {
                            Tools.showToastStr("密码必须8-14位，且包含字母和数字");
                        } else {
                            // userId comes from the verify reply. Screen two, and so this branch,
                            // is reached only after that reply has set it.
                            updatePassword(userId, newP);
                        }
                    }
                }
                break;
            case R.id.bt_activity_forgotpassword_finished:
                // Cancelling first stops the countdown from opening a second LoginActivity after
                // this one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(this, LoginActivity.class);
                // This path passes an empty accountUserName extra; the countdown path starts
                // LoginActivity with no extras.
                intent.putExtra("accountUserName", "");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    //验证信息
    public void verifyInfo(String phone, String birthday, String card) {
        // The wait dialog is shown on the UI thread before the request thread starts. Each
        // callback branch below dismisses it.
        Tools.showWaitDialog(this);
        // enqueue is itself asynchronous, so the callbacks run on OkHttp's own thread rather than
        // on this one.
        new Thread(() -> {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            JSONObject obj = new JSONObject();
            OkHttpClient okhttpclient = new OkHttpClient();
            try {
                obj.put("phone", phone);
                obj.put("birthday", birthday);
                obj.put("card", card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // String.valueOf calls JSONObject.toString, so the body is the JSON text
            // {"phone":…,"birthday":…,"card":…}.
            RequestBody body = RequestBody.create(mediaType, String.valueOf(obj));
            Request.Builder builder = new Request.Builder();
            Request request = builder.url("https://www.school-app.example/teacher/forget").post(body).build();
            okhttpclient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("接口调用", "失败了");
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An OkHttp response body can be read only once, so the text is kept in a
                    // local and parsed again where each field is needed.
                    String meaasge = response.body().string();
                    if (meaasge != null) {
                        // The view changes below must run on the main thread, because this
                        // callback arrives on a background thread.
                        runOnUiThread(() -> {
                            try {
                                String code = "";
                                // Any code other than "200" is treated as an error. The first
                                // three characters of msg decide the handling: "503" calls
                                // Tools.showErrorInfo, and anything else is toasted in full. For
                                // example, msg "503abc" gives code "503", and a two-character msg
                                // is compared whole.
                                if (!"200".equals(new JSONObject(meaasge).getString("code"))) {
                                    code = new JSONObject(meaasge).getString("msg");
                                    code = code.length() >= 3 ? code.substring(0, 3) : code;
                                    if ("503".equals(code)) {
                                        Tools.showErrorInfo(ForgotPasswordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(meaasge).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    // This return ends only the UI-thread runnable, after the
                                    // dialog has been dismissed.
                                    return;
                                }
                                String data = new JSONObject(meaasge).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // data is expected to decode through Tools.getMap into a map
                                    // whose user entry decodes again to a map holding userId.
                                    Map<String, Object> dataMap = Tools.getMap(data);
                                    if (dataMap != null && dataMap.size() > 0) {
                                        String user = dataMap.get("user").toString().trim();
                                        Map<String, Object> userMap = Tools.getMap(user);
                                        userId = userMap.get("userId").toString().trim();
                                        TextView titleTxt = (TextView) findViewById(R.id.tv_titlebar_title);
                                        titleTxt.setText("设置新密码");
                                        // This switches to screen two: identity fields hidden,
                                        // password fields shown, title and button text changed.
                                        ll_activity_forgotpassword_layout1.setVisibility(View.GONE);
                                        ll_activity_forgotpassword_layout2.setVisibility(View.VISIBLE);
                                        bt_activity_forgotpassword_next.setVisibility(View.VISIBLE);
                                        ll_activity_forgotpassword_layout3.setVisibility(View.GONE);
                                        bt_activity_forgotpassword_next.setText("确定修改");
                                        // Next is disabled here and layoutIndex stays 1 until a
                                        // password watcher enables the button. Because the button
                                        // is disabled until then, the step-one branch of onClick
                                        // cannot run again.
                                        setButtonStatus(0);
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A malformed reply only closes the dialog and leaves screen one
                                // as it was.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    //修改密码
    public void updatePassword(String id, String newPass) {
        // This uses the same dialog, thread and callback pattern as verifyInfo, but it posts the
        // userId and new password instead.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            JSONObject obj = new JSONObject();
            OkHttpClient okhttpclient = new OkHttpClient();
            try {
                obj.put("userId", id);
                obj.put("newPassWord", newPass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(mediaType, String.valueOf(obj));
            Request.Builder builder = new Request.Builder();
            // The userId header is read from PrivateShardedPreference with a "" default. It is
            // separate from the body's userId, which comes from the verify reply, and the stored
            // key is removed after success.
            Request request = builder.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url("https://www.school-app.example/teacher/checkPWD").post(body).build();
            okhttpclient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("接口调用", "失败了");
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String meaasge = response.body().string();
                    if (meaasge != null) {
                        runOnUiThread(() -> {
                            try {
                                String code = "";
                                // The error handling matches verifyInfo: any code other than "200"
                                // ends here, with the msg prefix choosing between showErrorInfo
                                // and a toast.
                                if (!"200".equals(new JSONObject(meaasge).getString("code"))) {
                                    code = new JSONObject(meaasge).getString("msg");
                                    code = code.length() >= 3 ? code.substring(0, 3) : code;
                                    if ("503".equals(code)) {
                                        Tools.showErrorInfo(ForgotPasswordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(meaasge).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(meaasge).getString("data");
                                // Success requires a non-empty data field; its content is never
                                // read.
                                if (data != null && !"".equals(data)) {
                                    // Clearing the stored userId after a reset means a later
                                    // request cannot send the old value in its header.
                                    PrivateShardedPreference.getInstance(ForgotPasswordActivity.this).remove("userId");//清除userId缓存
                                    // This shows screen three and hides the next button; only the
                                    // finished button and the countdown remain as ways out.
                                    ll_activity_forgotpassword_layout1.setVisibility(View.GONE);
                                    ll_activity_forgotpassword_layout2.setVisibility(View.GONE);
                                    bt_activity_forgotpassword_next.setVisibility(View.GONE);
                                    ll_activity_forgotpassword_layout3.setVisibility(View.VISIBLE);
                                    TextView titleTxt = (TextView) findViewById(R.id.tv_titlebar_title);
                                    titleTxt.setText("重置成功");
                                    // The timer runs 3000 ms with 1000 ms ticks, and each tick
                                    // updates the label with the decremented secsFinish.
                                    countDownTimer = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            secsFinish--;
                                            tv_activity_forgotpassword_countdown.setText(secsFinish + " 秒后自动跳转至登录页");
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The counter is reset so a timer created later would
                                            // start from 3 again.
                                            secsFinish = 3;
                                            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                                            // Unlike the finished button, this launch passes no
                                            // accountUserName extra before closing the screen.
                                            startActivity(intent);
                                            finish();
                                        }
                                    }.start();
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }


}
