/*
 * Lets a user change their password by typing the old password and the new one twice, then posting
 * a JSON request and, on success, counting down to the login screen. The three password strings
 * are kept in fields by text watchers, and each watcher turns the OK button on once all three are
 * non-empty. Tapping OK checks length and equality and calls Tools.isLetterDigit before
 * changePassword sends the request. The OkHttp callback hands its result to the UI thread. The
 * toChangePwd extra from the launching intent decides whether leaving the screen removes the
 * stored login keys.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the title-bar back text, the OK button and the finished button, told apart by
 * view id.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_activity_change_password_layout1, ll_activity_change_password_layout2;
    private EditText et_activity_change_password_input_old_password, et_activity_change_password_input_new_password, et_activity_change_password_re_input_new_password;
    private Button bt_activity_change_password_ok, bt_activity_change_password_finished;
    private CountDownTimer countDownTimer;
    /**
     * These start as empty strings, so the watchers' length checks never see null before the user
     * types in every field.
     */
    private String oldPassword = "", newPassword = "", newRePassword = "";
    /**
     * Read from the launch intent; only the value "login" makes cleanLoginInfo remove the stored
     * keys.
     */
    private String toChangePwd;
    /**
     * Each countdown tick lowers this by one before showing it, so the first tick shows 2 and the
     * start value of 3 matches the 3000 ms timer.
     */
    private int secsFinish = 3;
    private TextView tv_activity_change_password_countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views, or findViewById returns null.
        setContentView(R.layout.activity_change_password);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", " + "newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Sets up the title bar and reads the launch extra. It then shows the form panel with a gray,
     * disabled OK button and registers one watcher per password field.
     */
    public void initUI() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = (TextView) findViewById(R.id.tv_titlebar_back);
        RelativeLayout rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        tv_titlebar_back.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("修改密码");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        // The launching intent must carry extras; getExtras() returns null otherwise, and this
        // line would throw.
        toChangePwd = getIntent().getExtras().getString("toChangePwd");
        ll_activity_change_password_layout1 = (LinearLayout) findViewById(R.id.ll_activity_change_password_layout1);
        ll_activity_change_password_layout1.setVisibility(View.VISIBLE);
        et_activity_change_password_input_old_password = (EditText) findViewById(R.id.et_activity_change_password_input_old_password);
        et_activity_change_password_input_new_password = (EditText) findViewById(R.id.et_activity_change_password_input_new_password);
        et_activity_change_password_re_input_new_password = (EditText) findViewById(R.id.et_activity_change_password_re_input_new_password);
        bt_activity_change_password_ok = (Button) findViewById(R.id.bt_activity_change_password_ok);
        bt_activity_change_password_ok.setVisibility(View.VISIBLE);
        bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_gray_dcdfe9_gray_dcdfe9);
        // Turning off both clickable and enabled makes the button ignore taps until a watcher
        // turns them back on.
        bt_activity_change_password_ok.setClickable(false);
        bt_activity_change_password_ok.setEnabled(false);
        bt_activity_change_password_ok.setOnClickListener(this);
        // The success panel stays hidden here and is shown only after the server accepts the
        // change.
        ll_activity_change_password_layout2 = (LinearLayout) findViewById(R.id.ll_activity_change_password_layout2);
        tv_activity_change_password_countdown = (TextView) findViewById(R.id.tv_activity_change_password_countdown);
        bt_activity_change_password_finished = (Button) findViewById(R.id.bt_activity_change_password_finished);
        bt_activity_change_password_finished.setOnClickListener(this);
        et_activity_change_password_input_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old-password field is not filtered by character; it only mirrors its text
                // into oldPassword and may enable the button.
                oldPassword = et_activity_change_password_input_old_password.getText().toString();
                // The other two lengths come from the fields their own watchers keep up to date,
                // so typing order does not matter.
                if (et_activity_change_password_input_old_password.length() > 0 && newPassword.length() > 0 && newRePassword.length() > 0) {
                    bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                    bt_activity_change_password_ok.setClickable(true);
                    bt_activity_change_password_ok.setEnabled(true);
                }
            }
        });
        et_activity_change_password_input_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is updated before filtering. When a bad character is deleted below,
                // that delete fires this watcher again, and the nested call stores the shortened
                // text.
                newPassword = et_activity_change_password_input_new_password.getText().toString();
                try {
                    String editable = s.toString();
                    // Only the last character is examined. For "abc1" it is '1'. If the field is
                    // emptied, substring(-1, 0) throws and the catch returns without touching the
                    // button.
                    String str = editable.substring(editable.length() - 1, editable.length());
                    char[] chars = str.toCharArray();
                    char aChar = chars[0];
                    // These three ASCII ranges are the accepted characters. Each branch does the
                    // same all-fields-filled check and then returns.
                    if (aChar >= '0' && aChar <= '9') {// 数字0-9直接返回
                        if (et_activity_change_password_input_new_password.length() > 0 && newRePassword.length() > 0 && oldPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else if (aChar >= 'A' && aChar <= 'Z') {// 大写字母A-Z直接返回
                        if (et_activity_change_password_input_new_password.length() > 0 && newRePassword.length() > 0 && oldPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else if (aChar >= 'a' && aChar <= 'z') {// 小写字母a-z直接返回
                        if (et_activity_change_password_input_new_password.length() > 0 && newRePassword.length() > 0 && oldPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else {
                        // Any other last character is removed. For example, "abc!" becomes "abc".
                        s.delete(editable.length() - 1, editable.length());
                        return;
                    }
                } catch (Exception e) {
                    // This also absorbs the exception from an empty field, so clearing the text
                    // leaves the button as it was.
                    return;
                }
            }
        });
        et_activity_change_password_re_input_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same filtering as the new-password watcher. The nested call caused by s.delete
                // leaves newRePassword holding the trimmed text.
                newRePassword = et_activity_change_password_re_input_new_password.getText().toString();
                try {
                    String editable = s.toString();
                    String str = editable.substring(editable.length() - 1, editable.length());
                    char[] chars = str.toCharArray();
                    char aChar = chars[0];
                    if (aChar >= '0' && aChar <= '9') {// 数字0-9直接返回
                        if (newRePassword.length() > 0 && oldPassword.length() > 0 && newPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else if (aChar >= 'A' && aChar <= 'Z') {// 大写字母A-Z直接返回
                        if (newRePassword.length() > 0 && oldPassword.length() > 0 && newPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else if (aChar >= 'a' && aChar <= 'z') {// 小写字母a-z直接返回
                        if (newRePassword.length() > 0 && oldPassword.length() > 0 && newPassword.length() > 0) {
                            bt_activity_change_password_ok.setBackgroundResource(R.drawable.shape_round_blue_blue);
                            bt_activity_change_password_ok.setClickable(true);
                            bt_activity_change_password_ok.setEnabled(true);
                        }
                        return;
                    } else {
                        // "pass#" becomes "pass", and the watcher runs again on the shorter text.
                        s.delete(editable.length() - 1, editable.length());
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen, then removes the login keys if it was opened with toChangePwd
            // "login".
            case R.id.tv_titlebar_back:
                finish();
                cleanLoginInfo();
                break;
            case R.id.bt_activity_change_password_ok:
                // Length is checked before equality. A six-character "abc123" shows a toast and
                // nothing is sent.
                if (newPassword.length() < 8) {
                    Toast.makeText(this, "新密码不能少于8位，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newRePassword.length() < 8) {
                    Toast.makeText(this, "再次输入新密码不能少于8位，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both new fields are cleared on a mismatch. Their watchers then store "" and hit
                // the empty-text catch, so another tap stops at the length check.
                if (!newPassword.equals(newRePassword)) {
                    et_activity_change_password_input_new_password.setText("");
                    et_activity_change_password_input_new_password.setHint("数字+字母8-14位");
                    et_activity_change_password_re_input_new_password.setText("");
                    et_activity_change_password_re_input_new_password.setHint("请再次输入新的登录密码");
                    Toast.makeText(this, "您两次输入的密码不同，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each entry must also pass Tools.isLetterDigit before any request goes out.
                if (!Tools.isLetterDigit(newPassword)) {
                    Tools.showToastStr("密码必须8-14位，且包含字母和数字");
                    return;
                }
                if (!Tools.isLetterDigit(newRePassword)) {
                    Tools.showToastStr( "密码必须8-14位，且包含字母和数字");
                    return;
                }
                // The only call site of changePassword. It is reached only after every check above
                // passes.
                changePassword(oldPassword, newPassword);
                break;
            case R.id.bt_activity_change_password_finished:
                // The stored accountUserName is read into the intent before its key is removed
                // below. Reversing the order would pass "" to LoginActivity.
                Intent iToLogin = new Intent(this, LoginActivity.class);
                iToLogin.putExtra("accountUserName", PrivateShardedPreference.getInstance(this).getString("accountUserName", ""));
                startActivity(iToLogin);
                finish();
                // These five keys are removed whatever toChangePwd holds, unlike cleanLoginInfo.
                PrivateShardedPreference.getInstance(this).remove("userId");
                PrivateShardedPreference.getInstance(this).remove("username");
                PrivateShardedPreference.getInstance(this).remove("employeeId");
                PrivateShardedPreference.getInstance(this).remove("employeeName");
                PrivateShardedPreference.getInstance(this).remove("accountUserName");
                break;
            default:
                break;
        }
    }

    /**
     * Builds and sends the change request on a new thread; the wait dialog shown here is dismissed
     * on network failure, after a parsed response, or when JSON parsing throws.
     */
    public void changePassword(String oldPwd, String newPwd) {
        // The dialog is shown on the UI thread before the background thread starts.
        Tools.showWaitDialog(this);
        // This thread only builds the request. enqueue runs the call on OkHttp's own threads, so
        // neither callback runs on this thread or on the main thread.
        new Thread(() -> {
            MediaType bin = MediaType.parse("application/json;charset=utf-8");
            JSONObject jj = new JSONObject();
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                // userId falls back to "" when nothing is stored. The body holds userId,
                // oldPassword and newPassword.
                jj.put("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""));
                jj.put("oldPassword", oldPwd);
                jj.put("newPassword", newPwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // String.valueOf calls jj.toString(), which gives the JSON text.
            RequestBody body = RequestBody.create(bin, String.valueOf(jj));
            // userId is sent both in the body and as a request header.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url("https://school-portal.example/teacher/updatePWD").post(body).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure only logs and closes the dialog. No message is shown, and
                    // the OK button stays enabled for another try.
                    Log.d("接口调用", "失败了");
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully on the callback thread, since it can be consumed only
                    // once. Each check below parses this saved string again.
                    final String json = response.body().string();
                    if (json != null) {
                        // All view changes happen inside runOnUiThread, because this callback is
                        // not on the main thread.
                        runOnUiThread(() -> {
                            try {
                                // Android's getString turns a number into text, so a numeric 200
                                // also matches. A missing "code" key throws and lands in the
                                // catch.
                                if ("200".equals(new JSONObject(json).getString("code"))) {
                                    String data = new JSONObject(json).getString("data");
                                    // A 200 response with empty "data" changes nothing on screen;
                                    // only the dialog is closed.
                                    if (data != null && !"".equals(data)) {
                                        // The form panel and OK button are swapped for the success
                                        // panel holding the countdown and the finished button.
                                        ll_activity_change_password_layout1.setVisibility(View.GONE);
                                        bt_activity_change_password_ok.setVisibility(View.GONE);
                                        ll_activity_change_password_layout2.setVisibility(View.VISIBLE);
                                        // Runs for 3000 ms with a tick every 1000 ms, then calls
                                        // onFinish.
                                        countDownTimer = new CountDownTimer(3000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // With the decrement first, the texts read 2 and
                                                // then 1 as the ticks arrive.
                                                secsFinish--;
                                                tv_activity_change_password_countdown.setText(secsFinish + " 秒后自动跳转至登录页");
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Does the same as the finished button: opens login
                                                // with the saved account name, then removes the five
                                                // keys.
                                                Intent iToLogin = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                                iToLogin.putExtra("accountUserName", PrivateShardedPreference.getInstance(ChangePasswordActivity.this).getString("accountUserName", ""));
                                                startActivity(iToLogin);
                                                finish();
                                                PrivateShardedPreference.getInstance(ChangePasswordActivity.this).remove("userId");
                                                PrivateShardedPreference.getInstance(ChangePasswordActivity.this).remove("username");
                                                PrivateShardedPreference.getInstance(ChangePasswordActivity.this).remove("employeeId");
                                                PrivateShardedPreference.getInstance(ChangePasswordActivity.this).remove("employeeName");
                                                PrivateShardedPreference.getInstance(ChangePasswordActivity.this).remove("accountUserName");
                                            }
                                        }.start();
                                    }
                                } else {
                                    // Checks whether "msg" starts with "503"; a message shorter
                                    // than 3 characters simply does not match.
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        // Messages starting with "503" get the shared error
                                        // display; any other message is shown as a toast.
                                        Tools.showErrorInfo(ChangePasswordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                }
                                // Reached only when parsing succeeds; a JSONException skips it and
                                // the catch closes the wait dialog instead.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure closes the dialog first and then shows the
                                // shared error display.
                                Tools.dismissWaitDialog();
                                Tools.showErrorInfo(ChangePasswordActivity.this);
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Removes the stored session keys only when the screen was opened with toChangePwd "login";
     * from any other entry it does nothing.
     */
    public void cleanLoginInfo() {
        if ("login".equals(toChangePwd)) {
            PrivateShardedPreference.getInstance(this).remove("userId");
            PrivateShardedPreference.getInstance(this).remove("username");
            PrivateShardedPreference.getInstance(this).remove("employeeId");
            PrivateShardedPreference.getInstance(this).remove("employeeName");
            PrivateShardedPreference.getInstance(this).remove("accountUserName");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is handled here instead of by super. Returning false leaves the
                // rest of the key handling to the system after finish().
                finish();
                cleanLoginInfo();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from opening the login screen after this activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs again on destroy, so the keys are also removed on exits that skip the back
        // handlers. After a back press the removal simply repeats.
        cleanLoginInfo();
    }
}
