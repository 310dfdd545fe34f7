/*
 * Hosts a bottom bar of four tabs (gallery, data, news, mine) and shows one tab's fragment at a
 * time in a frame layout. Startup runs in a fixed order: go full screen, check for an update, set
 * the layout, publish the static instance, register a JPush alias, then run initUI. initUI
 * requests runtime permissions, stores the window width and opens the gallery tab. It then wires
 * the tab clicks and starts a background request that caches the user's avatar URL. Each tab
 * switch, whether from a click or from receiverMsg, recolours the bar, removes the old fragments,
 * installs a new one and disables the chosen tab. A second back press within two seconds leaves to
 * the home screen and ends the process.
 */
package com.dalravan.tt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.dalravan.tt.fragment.DataFragment;
import com.dalravan.tt.fragment.GalleryFragment;
import com.dalravan.tt.fragment.MineFragment;
import com.dalravan.tt.fragment.NewsFragment;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtilss;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UpdateManager;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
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

public class MainActivity extends BaseActivity {
    /**
     * Each tab has three views: a clickable container, an icon and a label; setImgAndColor and
     * setClickable update all four tabs together.
     */
    private LinearLayout ll_bottom_bar_gallery, ll_bottom_bar_data, ll_bottom_bar_news, ll_bottom_bar_mine;
    private ImageView iv_bottom_bar_gallery, iv_bottom_bar_data,iv_bottom_bar_news, iv_bottom_bar_mine ;
    private TextView tv_bottom_bar_gallery, tv_bottom_bar_data, tv_bottom_bar_news, tv_bottom_bar_mine;
    private FrameLayout fl_activity_main_layout;

    /**
     * These references are never cleared, so removeFragments may also be handed fragments that an
     * earlier switch already removed.
     */
    private Fragment galleryFragment,dataFragment, newsFragment, mineFragment;
    private FragmentManager manager;

    /**
     * A FragmentTransaction can be committed only once, so every switch begins a new one and
     * stores it here.
     */
    private FragmentTransaction transaction;

    /**
     * Assigned in onCreate before initUI starts the network thread, whose callback reads it to
     * reach the UI thread.
     */
    public static MainActivity instance = null;

    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    /**
     * onRequestPermissionsResult only reacts to results that carry this code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * checkPermissions filters this list, and only the entries found still to need asking are
     * shown in the system dialog.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_SMS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtilss.fullScreen(this);
        UpdateManager updateManager = new UpdateManager(this);
        // 检查软件更新
        updateManager.checkUpdate();

        setContentView(R.layout.activity_main);
        // Must be set before initUI, because the response callback of getPersonalInformation
        // dereferences it.
        instance = this;

        initAlias();
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; no layout is rebuilt here.
        super.onConfigurationChanged(newConfig);
        //newConfig 为新的配置
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    /**
     * Switches to the news tab the same way the news click does, but commits with
     * commitAllowingStateLoss so it does not throw if called after the activity's state has been
     * saved.
     */
    public void receiverMsg(){
        // Arguments come in icon/colour pairs in the order gallery, data, news, mine; only the
        // news pair uses the blue variants.
        setImgAndColor(R.mipmap.gallery_gray_pic , R.color.gray_999999,R.mipmap.data_gray_pic,R.color.gray_999999,R.mipmap.news_blue_pic,R.color.blue_5798F2,R.mipmap.mine_gray_pic,R.color.gray_999999);
        transaction = (manager = getSupportFragmentManager()).beginTransaction();
        removeFragments(transaction);
        newsFragment = new NewsFragment();
        transaction.replace(R.id.fl_activity_main_layout, newsFragment);
        transaction.commitAllowingStateLoss();
        // Disabling the news tab means a repeat tap cannot rebuild the fragment that is already
        // showing.
        setClickable(true,true,false,true);
    }

    public void initUI(){

        // The permission dialog is asynchronous, so the rest of initUI runs without waiting for
        // the user's answer.
        checkPermissions(needPermissions);

        getWindowManagerInfo();

        transaction = (manager = getSupportFragmentManager()).beginTransaction();

        ll_bottom_bar_gallery = (LinearLayout) findViewById(R.id.ll_bottom_bar_gallery);
        iv_bottom_bar_gallery = (ImageView) findViewById(R.id.iv_bottom_bar_gallery) ;
        tv_bottom_bar_gallery = (TextView) findViewById(R.id.tv_bottom_bar_gallery) ;
        ll_bottom_bar_data = (LinearLayout) findViewById(R.id.ll_bottom_bar_data);
        iv_bottom_bar_data = (ImageView) findViewById(R.id.iv_bottom_bar_data) ;
        tv_bottom_bar_data = (TextView) findViewById(R.id.tv_bottom_bar_data) ;
        ll_bottom_bar_news = (LinearLayout) findViewById(R.id.ll_bottom_bar_news);
        iv_bottom_bar_news = (ImageView) findViewById(R.id.iv_bottom_bar_news) ;
        tv_bottom_bar_news = (TextView) findViewById(R.id.tv_bottom_bar_news) ;
        ll_bottom_bar_mine = (LinearLayout) findViewById(R.id.ll_bottom_bar_mine) ;
        iv_bottom_bar_mine = (ImageView) findViewById(R.id.iv_bottom_bar_mine);
        tv_bottom_bar_mine = (TextView) findViewById(R.id.tv_bottom_bar_mine);
        fl_activity_main_layout = (FrameLayout) findViewById(R.id.fl_activity_main_layout) ;
        // The gallery tab is the starting tab, so its icon and label are drawn blue.
        setImgAndColor(R.mipmap.gallery_blue_pic , R.color.blue_5798F2,R.mipmap.data_gray_pic,R.color.gray_999999,R.mipmap.news_gray_pic,R.color.gray_999999,R.mipmap.mine_gray_pic,R.color.gray_999999);
        transaction = (manager = getSupportFragmentManager()).beginTransaction();
        removeFragments(transaction);
        galleryFragment = new GalleryFragment();
        transaction.replace(R.id.fl_activity_main_layout, galleryFragment);
        // A plain commit is acceptable here because initUI runs from onCreate, before any state
        // has been saved.
        transaction.commit();


        // All four listeners follow the same steps: recolour, remove old fragments, replace with a
        // new instance, then disable only the tab just shown.
        ll_bottom_bar_gallery.setOnClickListener(view -> {
            setImgAndColor(R.mipmap.gallery_blue_pic , R.color.blue_5798F2,R.mipmap.data_gray_pic,R.color.gray_999999,R.mipmap.news_gray_pic,R.color.gray_999999,R.mipmap.mine_gray_pic,R.color.gray_999999);
            transaction = (manager = getSupportFragmentManager()).beginTransaction();
            removeFragments(transaction);
            galleryFragment = new GalleryFragment();
            transaction.replace(R.id.fl_activity_main_layout, galleryFragment);
            transaction.commit();
            setClickable(false,true,true,true);
        });

        ll_bottom_bar_data.setOnClickListener(view -> {
            setImgAndColor(R.mipmap.gallery_gray_pic , R.color.gray_999999,R.mipmap.data_blue_pic,R.color.blue_5798F2,R.mipmap.news_gray_pic,R.color.gray_999999,R.mipmap.mine_gray_pic,R.color.gray_999999);
            transaction = (manager = getSupportFragmentManager()).beginTransaction();
            removeFragments(transaction);
            dataFragment = new DataFragment();
            transaction.replace(R.id.fl_activity_main_layout, dataFragment);
            transaction.commit();
            setClickable(true,false,true,true);
        });

        ll_bottom_bar_news.setOnClickListener(view -> {
            setImgAndColor(R.mipmap.gallery_gray_pic , R.color.gray_999999,R.mipmap.data_gray_pic,R.color.gray_999999,R.mipmap.news_blue_pic,R.color.blue_5798F2,R.mipmap.mine_gray_pic,R.color.gray_999999);
            transaction = (manager = getSupportFragmentManager()).beginTransaction();
            removeFragments(transaction);
            newsFragment = new NewsFragment();
            transaction.replace(R.id.fl_activity_main_layout, newsFragment);
            transaction.commit();
            setClickable(true,true,false,true);
        });

        ll_bottom_bar_mine.setOnClickListener(view -> {
            setImgAndColor(R.mipmap.gallery_gray_pic , R.color.gray_999999,R.mipmap.data_gray_pic,R.color.gray_999999,R.mipmap.news_gray_pic,R.color.gray_999999,R.mipmap.mine_blue_pic,R.color.blue_5798F2);
            transaction = (manager = getSupportFragmentManager()).beginTransaction();
            removeFragments(transaction);
            mineFragment = new MineFragment();
            transaction.replace(R.id.fl_activity_main_layout, mineFragment);
            transaction.commit();
            setClickable(true,true,true,false);
        });
        getDeviceID();
        getPersonalInformation();
    }

    /**
     * Removes every fragment created so far rather than hiding it. Each tab click therefore builds
     * a brand-new fragment, and a tab keeps no state between visits.
     */
    private void removeFragments(FragmentTransaction transaction) {
        if (galleryFragment != null) {
            transaction.remove(galleryFragment);
        }
        if (dataFragment != null) {
            transaction.remove(dataFragment);
        }
        if (newsFragment != null) {
            transaction.remove(newsFragment);
        }
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
    }

    /**
     * The parameter named feedback holds the news tab's icon. Colour arguments are colour resource
     * ids, resolved here through getResources().getColor, for example R.color.blue_5798F2.
     */
    public void setImgAndColor(int gallery, int g_color, int data, int d_color, int feedback, int f_color, int mine, int m_color){
        iv_bottom_bar_gallery.setImageResource(gallery);
        tv_bottom_bar_gallery.setTextColor(getResources().getColor(g_color));
        iv_bottom_bar_data.setImageResource(data);
        tv_bottom_bar_data.setTextColor(getResources().getColor(d_color));
        iv_bottom_bar_news.setImageResource(feedback);
        tv_bottom_bar_news.setTextColor(getResources().getColor(f_color));
        iv_bottom_bar_mine.setImageResource(mine);
        tv_bottom_bar_mine.setTextColor(getResources().getColor(m_color));
    }

    /**
     * Sets both clickable and enabled for each container; false blocks taps, e.g.
     * (true,true,false,true) blocks only news.
     */
    public void setClickable(boolean gallery, boolean data, boolean news, boolean mine){
        ll_bottom_bar_gallery.setClickable(gallery);
        ll_bottom_bar_gallery.setEnabled(gallery);
        ll_bottom_bar_data.setClickable(data);
        ll_bottom_bar_data.setEnabled(data);
        ll_bottom_bar_news.setClickable(news);
        ll_bottom_bar_news.setEnabled(news);
        ll_bottom_bar_mine.setClickable(mine);
        ll_bottom_bar_mine.setEnabled(mine);
    }

    /**
     * True during the two seconds after a first back press; exit reads it and mHandler clears it.
     */
    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键（keyCode==4）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 重置退出标识
            isExit = false;
        }
    };

    /**
     * 退出函数
     */
    public void exit() {
        // Example: presses at 0 s and 1.5 s leave the app; presses at 0 s and 2.5 s show the toast
        // twice, because the delayed message has already reset the flag.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            // 发送空消息，延时2秒后重置退出标识
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent();
            //隐式意图
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Bringing the launcher to the front before System.exit(0) means the user lands on the
            // home screen when the process ends.
            startActivity(intent);
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    private void initAlias() {
        // JPush must be initialised before setAlias registers an alias with it.
        JPushInterface.init(getApplicationContext());
        //设置别名
        setAlias();
    }

    private void setAlias() {
        // An empty default means no alias is registered until a userId has been stored.
        String alias = PrivateShardedPreference.getInstance(MainActivity.this).getString("userId","");
        if(!alias.isEmpty()){
            // The stored userId doubles as the int sequence number, so a non-numeric value throws
            // NumberFormatException here.
            JPushInterface.setAlias(getApplicationContext(), Integer.parseInt(alias), alias);
        }
    }

    public void getWindowManagerInfo() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // Only the width in pixels is stored, under "windowWidth", for other screens to read from
        // preferences.
        PrivateShardedPreference.getInstance(this).putInteger("windowWidth",width);
        int height = display.getHeight();
    }

    /**
     * Posts the stored employeeId as JSON with the userId header; on a "200" reply it caches
     * data.user.avatar under "headerUrl".
     */
    public void getPersonalInformation(){
        new Thread(() -> {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            JSONObject jsonObject=new JSONObject();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            try {
                // An employeeId that was never stored is sent as an empty string.
                jsonObject.put("employeeId",PrivateShardedPreference.getInstance(MainActivity.this).getString("employeeId",""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(MainActivity.this).getString("userId","")).url("https://service.example/teacher/employeeInfo").post(body).build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue runs its callbacks on an OkHttp worker thread, so the UI work below is
            // posted with runOnUiThread.
            call.enqueue(new Callback() {
                @SuppressLint("LongLogTag")
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("接口调用","失败了");
                    Tools.dismissWaitDialog();
                }
                @SuppressLint("LongLogTag")
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A response body can be read only once, so its text is kept in data and
                    // parsed again as needed.
                    final String data = response.body().string();
                    if (data != null) {
                        instance.runOnUiThread(() -> {
                            try {
                                // JSONObject.getString also turns a numeric 200 into "200", so
                                // either form of the code passes.
                                if ("200".equals(new JSONObject(data).getString("code"))) {
                                    String dataInfo = new JSONObject(data).getString("data");
                                    if (dataInfo != null && !"".equals(dataInfo)) {
                                        // Example:
                                        // {"code":"200","data":{"user":{"avatar":"a.png"}}} stores
                                        // "a.png"; a missing user or avatar key stores nothing.
                                        Map map = Tools.getMap(dataInfo);// 将data里的JSONObject内容解析到Map中
                                        if (map != null && map.size() > 0 && map.get("user") != null) {
                                            String user = map.get("user").toString().trim();//从后台拿到的参数值
                                            Map userMap = Tools.getMap(user);
                                            if (userMap != null && userMap.size() > 0 && userMap.get("avatar") != null) {
                                                String avatar = userMap.get("avatar").toString().trim();

                                                PrivateShardedPreference.getInstance(MainActivity.this).putString("headerUrl",avatar);
                                            }
                                        }
                                    }
                                } else {
                                    // Messages starting with "503" show the shared error view;
                                    // every other message is shown as a toast.
                                    if (new JSONObject(data).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(data).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Android 6.0 需要配置权限弹框
     */
    private void checkPermissions(String... permissions) {
        // requestPermissions is found and called by reflection, and only when both the device and
        // the target SDK are API 23 or higher. Any exception is ignored.
        Method method;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * A permission is listed if it is not granted or if the system says to show a rationale.
     * Example: CAMERA granted with no rationale is left out.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        Method method_checkSelfPermission;
        Method method_shouldShowRequestPermissionRationale;
        List<String> needRequestPermissonList = new ArrayList<>();
        // Below API 23 on either side, the list comes back empty and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // An exception ends the loop, and only the permissions found before it are returned.
            try {
                for (String perm : permissions) {
                    method_checkSelfPermission = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                    method_shouldShowRequestPermissionRationale = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                    if ((Integer) method_checkSelfPermission.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) method_shouldShowRequestPermissionRationale.invoke(this, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes are ignored.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                Toast.makeText(this, "权限被拒绝，请手动授予权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "isEdit" flag that other screens keep in preferences, so it does not outlive
        // this activity.
        PrivateShardedPreference.getInstance(this).remove("isEdit");
    }
}
