/*
 * Shows a login screen that takes a user name and a letters-and-digits-only password, requires an
 * agreement checkbox, and posts the credentials to a login endpoint from a background thread.
 * onCreate calls initUI, which finds the views and routes every clickable one to onClick. On the
 * login button, onClick validates the input and calls passwordLogin. Its callback parses the JSON
 * reply on the UI thread, saves the returned user fields in PrivateShardedPreference, then opens
 * either ChangePasswordActivity or MainActivity and finishes. agreementFlag is the shared state
 * that gates login; it is set by the checkbox or by the public setAgreementYes. Back presses go
 * through exit and mHandler, which together require two presses within two seconds.
 */
package com.dalravan.tt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtilss;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.WaitDialog;
import com.dalravan.tt.widget.WebViewDialog;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆的 activity
 */

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Log tag used by uninstallApk and onActivityResult.
     */
    private static final String TAG = "LoginActivity";
    /**
     * 登录界面控件
     */
    private EditText et_activity_login_username;
    /**
     * Clear-username, show/hide-password and clear-password icons; the two text watchers switch
     * their visibility as the fields change.
     */
    private ImageView iv_activity_login_clean_username,
            iv_activity_login_visibility_or_gone, iv_activity_login_clean_password;
    private EditText et_activity_login_input_password;
    private TextView tv_activity_login_forgot_pwd;
    private Button bt_activity_login_to_login;
    private TextView tv_activity_login_version_number;
    private ImageView iv_activity_login_agreement_isyes;
    private TextView tv_activity_login_TOS,tv_activity_login_privacy_policy;
    /**
     * 输入的用户名
     */
    private String accountUserName;
    /**
     * 是否同意隐私政策和用户协议 0：表示没同意；1：表示同意了
     */
    private int agreementFlag =0;
    /**
     * True from the first back press until mHandler's delayed message arrives; exit reads it to
     * decide between warning and leaving.
     */
    private boolean isExit;
    /**
     * Created once in initUI and reused; shown before a login request and dismissed on the failure
     * path and on every branch of the response handler.
     */
    private WaitDialog waitDialog;
    /**
     * Points at the most recently created LoginActivity; onCreate assigns it and no shown code
     * clears it.
     */
    public static LoginActivity instance;
    /**
     * Reused for the forgot-password screen and for whichever screen follows a successful login.
     */
    private Intent intent;
    /**
     * Request code for the uninstall activity, so onActivityResult can recognise that result.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set.
        StatusBarUtilss.fullScreen(this);//沉浸式状态
        setContentView(R.layout.activity_login);
        // Publishes this activity through the static field before the views are set up.
        instance = this;

        // Must follow setContentView, because every findViewById in initUI looks up views in
        // activity_login.
        initUI();

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen width and height in dp; nothing is rebuilt.
        Log.i("config", "newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        // One dialog for the life of the activity, relabelled in onClick before each login.
        waitDialog = new WaitDialog(this);

        /**
         * 登录页面上的一些控件
         */
        et_activity_login_username = findViewById(R.id.et_activity_login_username);
        // Prefills the user name from an "accountUserName" extra. The username watcher is added
        // further down, so this setText neither fills the accountUserName field nor shows the
        // clear icon.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String nameStr = bundle.getString("accountUserName");
                et_activity_login_username.setText(nameStr);
            }
        }

        // Every clickable view registers this activity as its listener, and onClick tells them
        // apart by view id.
        iv_activity_login_clean_username = findViewById(R.id.iv_activity_login_clean_username);
        iv_activity_login_clean_username.setOnClickListener(this);

        et_activity_login_input_password = findViewById(R.id.et_activity_login_input_password);

        //InputType.TYPE_TEXT_VARIATION_PASSWORD = 128
        et_activity_login_input_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The setInputType call below is the one that decides the starting state (class text plus
        // password variation, 129). It does not equal the visible-password value that onClick
        // compares against, so the first tap on the toggle takes the "show" branch.
        et_activity_login_input_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //为密码框添加密码隐藏的属性 InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD = 129
        et_activity_login_input_password.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);

        iv_activity_login_visibility_or_gone = findViewById(R.id.iv_activity_login_visibility_or_gone);
        iv_activity_login_visibility_or_gone.setOnClickListener(this);

        // Starts on the hidden-password icon to match the masked starting state; onClick swaps it
        // on each toggle.
        iv_activity_login_visibility_or_gone.setImageResource(R.mipmap.login_gone_passwords);

        tv_activity_login_forgot_pwd = findViewById(R.id.tv_activity_login_forgot_pwd);
        tv_activity_login_forgot_pwd.setOnClickListener(this);

        iv_activity_login_clean_password = findViewById(R.id.iv_activity_login_clean_password);
        iv_activity_login_clean_password.setOnClickListener(this);

        bt_activity_login_to_login = findViewById(R.id.bt_activity_login_to_login);
        bt_activity_login_to_login.setOnClickListener(this);

        tv_activity_login_version_number = findViewById(R.id.tv_activity_login_version_number);
        // getVersionName returns an empty string if the lookup fails, so the label then shows only
        // its prefix.
        tv_activity_login_version_number.setText("版本号："+getVersionName(this));

        iv_activity_login_agreement_isyes = findViewById(R.id.iv_activity_login_agreement_isyes);
        // Tapping the checkbox flips agreementFlag between 0 and 1 in onClick.
        iv_activity_login_agreement_isyes.setOnClickListener(this);
        //初始化设置用户协议和隐私政策
        tv_activity_login_TOS = (TextView)findViewById(R.id.tv_activity_login_TOS);
        // Both agreement links open the same WebViewDialog in onClick.
        tv_activity_login_TOS.setOnClickListener(this);

        tv_activity_login_privacy_policy = findViewById(R.id.tv_activity_login_privacy_policy);
        tv_activity_login_privacy_policy.setOnClickListener(this);

        //给用户名框添加监听事件
        et_activity_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so a field holding only spaces counts as empty and hides the clear
                // icon. onClick later overwrites this field with the untrimmed text.
                accountUserName = et_activity_login_username.getText().toString().trim();
                if (accountUserName.length() > 0) {
                    iv_activity_login_clean_username.setVisibility(View.VISIBLE);
                } else {
                    iv_activity_login_clean_username.setVisibility(View.GONE);
                }
            }
        });

        //给密码框添加监听事件
        et_activity_login_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            // Runs after every edit, including the deletion this watcher makes itself, so the
            // checks below run again on the shortened text.
            String password = et_activity_login_input_password.getText().toString();
            //实时监听文本输入框，为空时，设为默认状态
            if("".equals(password)){
                // An empty password hides the toggle and clear icons and brings back the
                // forgot-password link.
                iv_activity_login_visibility_or_gone.setVisibility(View.GONE);
                tv_activity_login_forgot_pwd.setVisibility(View.VISIBLE);
                iv_activity_login_clean_password.setVisibility(View.GONE);
            } else {
                /*判斷是否符合規定，只允许字母和数字*/
                try {
                    // Only the last character is examined. Typing "ab#" ends in '#', code 35,
                    // which is outside all three ranges, so it is deleted. That edit re-enters the
                    // watcher with "ab", whose last character 'b' is code 98, a lowercase letter.
                    String temp = (editable.toString());
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] temC = tem.toCharArray();
                    int mid = temC[0];

                    /* 数字：48-57 、大写字母：65-90、 小写字母:97-122*/
                    if ((mid >= 48) && (mid <= 57)) {
                        // A trailing digit shows the toggle and clear icons and hides the
                        // forgot-password link; the uppercase and lowercase branches below do the
                        // same.
                        if(password.length()>0){
                            iv_activity_login_visibility_or_gone.setVisibility(View.VISIBLE);
                            tv_activity_login_forgot_pwd.setVisibility(View.GONE);
                            iv_activity_login_clean_password.setVisibility(View.VISIBLE);
                        }else{
                            iv_activity_login_visibility_or_gone.setVisibility(View.GONE);
                            tv_activity_login_forgot_pwd.setVisibility(View.VISIBLE);
                            iv_activity_login_clean_password.setVisibility(View.GONE);
                        }
                    } else if ((mid >= 65) && (mid <= 90)) {
                        if(password.length()>0){
                            iv_activity_login_visibility_or_gone.setVisibility(View.VISIBLE);
                            tv_activity_login_forgot_pwd.setVisibility(View.GONE);
                            iv_activity_login_clean_password.setVisibility(View.VISIBLE);
                        }else{
                            iv_activity_login_visibility_or_gone.setVisibility(View.GONE);
                            tv_activity_login_forgot_pwd.setVisibility(View.VISIBLE);
                            iv_activity_login_clean_password.setVisibility(View.GONE);
                        }
                    } else if ((mid >= 97) && (mid <= 122)) {
                        if(password.length()>0){
                            iv_activity_login_visibility_or_gone.setVisibility(View.VISIBLE);
                            tv_activity_login_forgot_pwd.setVisibility(View.GONE);
                            iv_activity_login_clean_password.setVisibility(View.VISIBLE);
                        }else{
                            iv_activity_login_visibility_or_gone.setVisibility(View.GONE);
                            tv_activity_login_forgot_pwd.setVisibility(View.VISIBLE);
                            iv_activity_login_clean_password.setVisibility(View.GONE);
                        }
                    } else {
                        //删除不符合规定的字符
                        editable.delete(temp.length() - 1, temp.length());
                    }
                } catch (Exception e) {
                }
            }

            }
        });

        /**
         * 首次启动时弹出隐私政策
         */

        String agreementStr = PrivateShardedPreference.getInstance(this).getString("agreement", "");
        // An empty "agreement" value means first launch: the privacy policy screen opens once and
        // a marker is stored so it is skipped afterwards. agreementFlag is not set here.
        if("".equals(agreementStr)){
            // Opens on top of the login screen, which has already been built by this point.
            Intent intent = new Intent(this, PrivacyPolicyWebviewActivity.class);
            startActivity(intent);
            PrivateShardedPreference.getInstance(this).putString("agreement", "agreementDialogFlag");
        }
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids not listed here are ignored.
        switch (v.getId()) {
            // 登录
            case R.id.bt_activity_login_to_login:
                // Taken untrimmed, unlike the watcher's copy. passwordLogin's success path saves
                // this value under "accountUserName".
                String accountUserName = et_activity_login_username.getText().toString();
                this.accountUserName = accountUserName;
                String accountUserPassword = et_activity_login_input_password.getText().toString();

                // The order of checks is user name, password, keyboard hide, then agreement, so
                // the keyboard is hidden even when the agreement check then stops the login.
                if (TextUtils.isEmpty(accountUserName)) {
                    Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(accountUserPassword)) {
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                //隐藏软键盘
                Tools.hideSoftKeyboard(this);

                // With the checkbox unticked (0) the request is never sent and the wait dialog is
                // never shown.
                if(0 == agreementFlag){
                    Toast.makeText(this, "请先勾选同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                //显示登录进度框
                waitDialog.setText("正在登录中...");
                // Shown before the background request starts; the callback paths in passwordLogin
                // dismiss it.
                waitDialog.show();

                //密码登录
                passwordLogin(accountUserName, accountUserPassword);

                break;

            //用户名栏清空
            case R.id.iv_activity_login_clean_username:
                // Clearing the text fires the username watcher, which hides this icon again.
                et_activity_login_username.setText("");
                et_activity_login_username.setHint("请输入用户名");
                break;

            //清理密码栏
            case R.id.iv_activity_login_clean_password:
                // Clearing the text fires the password watcher's empty branch, which restores the
                // forgot-password link and hides the icons.
                et_activity_login_input_password.setText("");
                et_activity_login_input_password.setHint("请输入登录密码");
                break;

            //同意《用户服务协议》和《隐私政策》
            case R.id.iv_activity_login_agreement_isyes:
                // A two-state toggle; the image always tracks the flag value.
                if(0 == agreementFlag) {
                    iv_activity_login_agreement_isyes.setImageResource(R.mipmap.agreement_yes_pic);
                    agreementFlag = 1;
                } else if(1 == agreementFlag){
                    iv_activity_login_agreement_isyes.setImageResource(R.mipmap.agreement_no_pic);
                    agreementFlag = 0;
                }
                break;

            //切换登录密码的显示或隐藏
            case R.id.iv_activity_login_visibility_or_gone:
                // Nothing to show or hide when the field is empty.
                String passwordVisibilityOrgone = et_activity_login_input_password.getText().toString().trim();//得到密码
                if("".equals(passwordVisibilityOrgone)){
                    // Returns instead of breaking, so the cursor reset below is skipped too.
                    return;
                } else{
                    //InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD = 144
                    if(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == et_activity_login_input_password.getInputType()){
                        //InputType.TYPE_TEXT_VARIATION_PASSWORD = 128
                        et_activity_login_input_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        //为密码框添加密码隐藏的属性
                        et_activity_login_input_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_activity_login_visibility_or_gone.setImageResource(R.mipmap.login_gone_passwords);
                    }else{
                        // Sets the visible variation alone (144) so the next tap's equality test
                        // matches it. Trace: start 129, then tap gives 144 shown, tap gives 128
                        // masked, tap gives 144 again.
                        et_activity_login_input_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        //为密码框添加密码显示的属性
                        et_activity_login_input_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_activity_login_visibility_or_gone.setImageResource(R.mipmap.login_visible_passwords);
                    }
                }
                //重新设置光标的位置在文本的末尾
                et_activity_login_input_password.setSelection(et_activity_login_input_password.getText().toString().length());
                break;

            //忘记密码
            case R.id.tv_activity_login_forgot_pwd:
                // Plain navigation; the login screen stays underneath.
                startActivity(intent = new Intent(this, ForgotPasswordActivity.class));
                break;

            //用户服务协议和隐私政策
            case R.id.tv_activity_login_privacy_policy:
            // Both links fall through to the same web dialog.
            case R.id.tv_activity_login_TOS:
                WebViewDialog webViewDialog = new WebViewDialog(this, "https://www.app-service.example/dist/static/PrivacyAndService.html");
                webViewDialog.show();
                break;
        }
    }

    /**
     * 设置同意《用户协议服务》和《隐私政策》的状态为：1
     */
    public void setAgreementYes(){
        // Same end state as ticking the checkbox, but it only ever sets the flag to 1 and never
        // unticks it.
        iv_activity_login_agreement_isyes.setImageResource(R.mipmap.agreement_yes_pic);
        agreementFlag = 1;
    }

    /**
     * 密码登录
     *
     */
    public void passwordLogin(String userName, String accountUserPassword) {
        //开启子线程，来执行网络访问
        new Thread(()->{
            //参数提交
            Map<String, String> nameValuePairs = new HashMap<>();

            //获取本地IP地址和设备编号并添加到参数里面
            nameValuePairs.put("username", userName);
            // The form fields sent are username, appPassword, userIp and deviceId.
            nameValuePairs.put("appPassword", accountUserPassword);
            // getPhoneIp walks the network interfaces, which runs here on the worker thread rather
            // than the UI thread.
            nameValuePairs.put("userIp", getPhoneIp());
            // Device id previously stored under SP_DEVICES_ID, or an empty string if none was
            // stored.
            nameValuePairs.put("deviceId", PrivateShardedPreference.getInstance(this).getString("SP_DEVICES_ID", ""));

            //发送请求并编写回调方法
            HttpUtil.oKHttpPostRequestBody(this, "https://www.app-service.example/teacher/login", nameValuePairs, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure only dismisses the dialog; the user gets no message.
                    Log.d("接口调用", "失败了");
                    waitDialog.dismiss();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once; the log line below prints the body
                    // object, not its content.
                    String responseStr = response.body().string();
                    Log.d("登录", (response.body().toString()+"------------------"));
                    if(null != responseStr) {
                        // All view and toast work is posted to the main thread through
                        // runOnUiThread, whatever thread the callback runs on.
                        runOnUiThread(() -> {
                            try {
                                // The code is compared as text, so a numeric 200 in the JSON also
                                // matches after getString converts it.
                                String codeResponse = new JSONObject(responseStr).getString("code");
                                if("200".equals(codeResponse)){
                                    String dataJson = new JSONObject(responseStr).getString("data");
                                    if (dataJson != null && !"".equals(dataJson)) {
                                        // Tools.getMap turns the data text into a map; an empty or
                                        // null map only dismisses the dialog, with no message.
                                        Map map = Tools.getMap(dataJson);
                                        if (map != null && map.size() > 0) {
                                            // The four user fields are read from the map and
                                            // trimmed before being saved.
                                            String userId = map.get("userId").toString().trim();
                                            String username = map.get("username").toString().trim();
                                            String employeeId = map.get("employeeId").toString().trim();
                                            String employeeName = map.get("employeeName").toString().trim();

                                            //保存一下数据
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("userId", userId);
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("username", username);
                                            // The password saved is the one typed for this login
                                            // attempt.
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("password", accountUserPassword);
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("employeeId", employeeId);
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("employeeName", employeeName);
                                            // Saves the field set in onClick, i.e. the typed user
                                            // name, not the username returned by the server.
                                            PrivateShardedPreference.getInstance(LoginActivity.this).putString("accountUserName", accountUserName);

                                            waitDialog.dismiss();
                                            //判断用户名和密码是否相同,相同则跳转到修改密码界面
                                            if (accountUserPassword.equals(username)) {
                                                intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                                                intent.putExtra("toChangePwd", "login");
                                                startActivity(intent);
                                                Toast.makeText(LoginActivity.this, "请修改密码", Toast.LENGTH_SHORT).show();
                                            } else {
                                                //否则正常登录
                                                intent = new Intent(LoginActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                Toast.makeText(LoginActivity.this, "密码登录成功", Toast.LENGTH_SHORT).show();
                                            }
                                            // Runs after either branch, so the login screen is
                                            // removed once the next screen starts.
                                            finish();
                                        } else {
                                            waitDialog.dismiss();
                                        }
                                    } else {
                                        waitDialog.dismiss();
                                    }
                                } else {
                                    String msg = new JSONObject(responseStr).getString("msg");
                                    // Takes the first three characters of msg when it has at least
                                    // three; "503 ..." gives "503", which shows the error screen,
                                    // and a two-character msg is used whole.
                                    String errorCode = msg.length() >= 3 ? msg.substring(0,3) : msg;//截取前三位
                                    if("503".equals(errorCode)){
                                        Tools.showErrorInfo(LoginActivity.this);
                                    } else{
                                        // Any other error shows the server's msg text as a toast.
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }

                                    waitDialog.dismiss();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON or a missing code, data or msg field ends here
                                // with a generic failure toast.
                                e.printStackTrace();
                                waitDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                }
            });

        }).start();

    }


    /**
     * 截获返回键，改为两次点击退出程序
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by exit and never passed to super, so the default back behaviour does
        // not run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 两次点击返回按钮，退出程序
     */
    public void exit(){
        // First press: set the flag, warn the user, and schedule its reset two seconds later.
        if (!isExit) {
            this.isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            //利用handler Message空消息 延迟2s 将isExit置为false
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // 点击两次后回到桌面并退出程序
            Intent i = new Intent();
            // Second press within the window: the home screen is started twice, then
            // System.exit(0) ends the whole process.
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            System.exit(0);
        }

    }
    /**
     * Created during construction on the main thread, so it uses the main looper. Any message
     * clears isExit; exit only ever sends message 0 after 2000 ms. A press at 0 s and another at
     * 1.5 s exits, but a second press at 2.5 s only shows the warning again.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //再将isExit置为false
            isExit = false;
        }
    };


    /**
     * Looks up the version name for a fixed package name rather than context.getPackageName(); if
     * that package is not found, it returns an empty string.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo("com.dalravan.tt.activity", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Asks the system to uninstall this app's own package and waits for the result under
     * REQUEST_CODE.
     */
    private void uninstallApk() {
        String packageName = getPackageName();
        Log.d(TAG, "uninstallApk: "+packageName);
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:"+requestCode+", resultCode:"+resultCode);
        // Only logs whether the uninstall screen returned RESULT_OK; no state changes.
        if(requestCode == REQUEST_CODE){
            if(resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult: executed");
            } else {
                Log.d(TAG, "onActivityResult: executed in here**");
            }
        }
    }

    /**
     * 获取当前手机设备的ip地址
     */
    private String getPhoneIp() {
        // Returned when no interface has a non-loopback IPv4 address.
        String result="";
        //获得本机所有的接口（网卡）
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Interfaces and their addresses are visited in enumeration order.
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            //遍历网卡上的所有ip，返回第一个非回环的ipv4地址
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress inetAddress = inetAddresses.nextElement();
                // Loopback and IPv6 addresses are skipped; the first remaining IPv4 address is
                // returned as text straight from the inner loop.
                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                    //返回的ip地址
                    return inetAddress.getHostAddress();
                }
            }
        }
        return result;
    }
}
