/*
 * Hosts a three-tab performance alert screen, where each tab swaps a freshly created fragment into
 * one FrameLayout container. A tap restyles all three tab buttons through setImgAndColor, removes
 * every tab fragment created so far, replaces the container's content with a new fragment, and
 * disables the tapped tab through setClickable. The shared transaction field is restarted for each
 * switch. A static instance points at the latest created activity. getPhonesList fetches phone and
 * nickname pairs on a background request, rebuilds listPhonesAndNickNameBean on the UI thread, and
 * hands the list to showListNew.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalravan.tt.fragment.AlarmListFragment;
import com.dalravan.tt.fragment.AverageScoreUpToStandardFragment;
import com.dalravan.tt.fragment.StudentAchievementStandardsFragment;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceAlertActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initUI runs, so it refers to the most recently created instance
     * of this activity.
     */
    public static PerformanceAlertActivity instance;
    /**
     * Filled only by getPhonesList and cleared there before each refill, so it holds the entries
     * of the latest usable response.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean= new ArrayList<>();

    /**
     * Public and written from outside this class; onRestart passes it to onShowCallLog as the
     * class id.
     */
    public String classId;
    public String phoneNum;
    //Fragment的管理类
    private FragmentManager manager;
    /**
     * Color resource ids, not color values; setImgAndColor resolves them through
     * getResources().getColor.
     */
    final private int COLOR_ACTIVE = R.color.blue_5798F2;
    final private int COLOR_INACTIVE = R.color.gray_4D5364;

    /**
     * Drawable resource ids passed to setBackgroundResource; the gray shape is used for every tab
     * that is not selected.
     */
    final private int RES_ACTIVE_BLUE = R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp;
    final private int RES_ACTIVE_GRAY = R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp;

    //Fragment管理类的辅助类，用于管理Fragment的添加与移除
    private FragmentTransaction transaction;
    private TextView tv_activity_performance_alert_average_score_up_to_standard;
    private TextView tv_activity_performance_alert_student_achievement_standards;
    private TextView tv_activity_performance_alert_alarm_list;
    private FrameLayout fl_activity_performance_alert_alarm_layout;

    /**
     * Each field holds the last fragment created for its tab, so removeFragments can drop it;
     * clicks overwrite these with new instances.
     */
    private Fragment averageScoreUpToStandardFragment;
    private Fragment studentAchievementStandardsFragment;
    private Fragment alarmListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_alert);
        // Set before initUI so other code can reach the activity as soon as it exists.
        instance = this;
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When other code has left a student id in MyApplication.appStudentId, returning to this
        // screen calls onShowCallLog for that student with "1". The field is then emptied so the
        // call happens once per stored id.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId,MyApplication.appStudentId,"1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no layout or fragment is rebuilt here.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp
                +", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    /**
     * Sets the title bar, binds the tab views, shows the first tab's fragment and wires the three
     * tab click handlers.
     */
    public void initUI(){
        Tools.titleText(PerformanceAlertActivity.this, R.color.status_bar_color,R.color.white_ffffff,
                "成绩警报",R.color.black_333333,"是",R.mipmap.back_black,"否","",0);

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        tv_activity_performance_alert_average_score_up_to_standard = (TextView) findViewById(R.id.tv_activity_performance_alert_average_score_up_to_standard);
        tv_activity_performance_alert_student_achievement_standards = (TextView) findViewById(R.id.tv_activity_performance_alert_student_achievement_standards);
        tv_activity_performance_alert_alarm_list = (TextView) findViewById(R.id.tv_activity_performance_alert_alarm_list);
        fl_activity_performance_alert_alarm_layout = (FrameLayout) findViewById(R.id.fl_activity_performance_alert_alarm_layout);

        //高亮当前按钮，其余置灰
        setImgAndColor(RES_ACTIVE_BLUE,COLOR_ACTIVE,
                RES_ACTIVE_GRAY,COLOR_INACTIVE,
                RES_ACTIVE_GRAY,COLOR_INACTIVE);


        // A fresh transaction is started here, and this is the one committed below with the first
        // tab's fragment.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        //清空Fragment
        removeFragments(transaction);
        averageScoreUpToStandardFragment = new AverageScoreUpToStandardFragment();
        // replace takes out whatever fragment sits in the container and adds the new one.
        transaction.replace(R.id.fl_activity_performance_alert_alarm_layout, averageScoreUpToStandardFragment);
        // Unlike the click handlers, no setClickable call follows, so all three tabs stay enabled
        // until the first tap.
        transaction.commit();

        //按钮1
        tv_activity_performance_alert_average_score_up_to_standard.setOnClickListener(view -> {
            //高亮当前按钮，其余置灰
            setImgAndColor(RES_ACTIVE_BLUE,COLOR_ACTIVE,
                    RES_ACTIVE_GRAY,COLOR_INACTIVE,
                    RES_ACTIVE_GRAY,COLOR_INACTIVE);


            // A committed FragmentTransaction cannot be committed again, so each tap begins a new
            // one on the shared manager.
            transaction = manager.beginTransaction();
            //清空Fragment
            removeFragments(transaction);
            // A new instance is built on every tap, so the tab's content is rebuilt rather than
            // restored.
            averageScoreUpToStandardFragment = new AverageScoreUpToStandardFragment();
            transaction.replace(R.id.fl_activity_performance_alert_alarm_layout, averageScoreUpToStandardFragment);
            transaction.commit();
            // Disables the tab just shown, so repeated taps on it do not rebuild its fragment, and
            // re-enables the other two.
            setClickable(false,true,true);
        });

        //按钮2
        tv_activity_performance_alert_student_achievement_standards.setOnClickListener(view -> {
            //高亮当前按钮，其余置灰
            setImgAndColor(RES_ACTIVE_GRAY,COLOR_INACTIVE,
                    RES_ACTIVE_BLUE,COLOR_ACTIVE,
                    RES_ACTIVE_GRAY,COLOR_INACTIVE);


            transaction = manager.beginTransaction();
            //清空Fragment
            removeFragments(transaction);
            studentAchievementStandardsFragment = new StudentAchievementStandardsFragment();
            transaction.replace(R.id.fl_activity_performance_alert_alarm_layout, studentAchievementStandardsFragment);
            transaction.commit();
            // Second tab selected: only it is disabled.
            setClickable(true,false,true);
        });

        //按钮3
        tv_activity_performance_alert_alarm_list.setOnClickListener(view -> {
            //高亮当前按钮，其余置灰
            setImgAndColor(RES_ACTIVE_GRAY,COLOR_INACTIVE,
                    RES_ACTIVE_GRAY,COLOR_INACTIVE,
                    RES_ACTIVE_BLUE,COLOR_ACTIVE);

            transaction = manager.beginTransaction();
            //清空Fragment
            removeFragments(transaction);
            alarmListFragment = new AlarmListFragment();
            transaction.replace(R.id.fl_activity_performance_alert_alarm_layout, alarmListFragment);
            transaction.commit();

            // Third tab selected: only it is disabled.
            setClickable(true,true,false);

        });

    }




    /**
     * 移除已创建的Fragment
     */
    private void removeFragments(FragmentTransaction transaction) {
        // The fields are never reset to null, so fragments created on earlier taps are included in
        // each later removal.
        if (averageScoreUpToStandardFragment != null) {
            transaction.remove(averageScoreUpToStandardFragment);
        }
        if (studentAchievementStandardsFragment != null) {
            transaction.remove(studentAchievementStandardsFragment);
        }
        if (alarmListFragment != null) {
            transaction.remove(alarmListFragment);
        }
    }

    /**
     * Arguments come in (background, text color) pairs for the first, second and third tab in that
     * order; for example, (blue, active, gray, inactive, gray, inactive) highlights the first tab.
     */
    public void setImgAndColor(int r1, int c1,int r2, int c2,int r3, int c3){
        tv_activity_performance_alert_average_score_up_to_standard.
                setBackgroundResource(r1);

        tv_activity_performance_alert_average_score_up_to_standard.
                setTextColor(getResources().getColor(c1));


        tv_activity_performance_alert_student_achievement_standards.
                setBackgroundResource(r2);

        tv_activity_performance_alert_student_achievement_standards.
                setTextColor(getResources().getColor(c2));

        tv_activity_performance_alert_alarm_list.
                setBackgroundResource(r3);

        tv_activity_performance_alert_alarm_list.
                setTextColor(getResources().getColor(c3));
    }


    /**
     * Sets clickable and enabled together for each tab, so a false argument both ignores taps and
     * marks the view as disabled.
     */
    public void setClickable( boolean b1,boolean b2,boolean b3){
        tv_activity_performance_alert_average_score_up_to_standard.setClickable(b1);
        tv_activity_performance_alert_average_score_up_to_standard.setEnabled(b1);

        tv_activity_performance_alert_student_achievement_standards.setClickable(b2);
        tv_activity_performance_alert_student_achievement_standards.setEnabled(b2);

        tv_activity_performance_alert_alarm_list.setClickable(b3);
        tv_activity_performance_alert_alarm_list.setEnabled(b3);

    }

    /* 请求服务器数据，获取手机号 */
    public void getPhonesList(String studentId) {
        // Shown on the calling thread; the failure callback and both the try and catch paths of
        // the UI runnable close it.
        Tools.showWaitDialog(PerformanceAlertActivity.this);
        // enqueue is itself asynchronous, so this thread only builds the request and hands it to
        // OkHttp.
        new Thread(() -> {
            // studentId is appended to the query as given.
            final String url = "https://www.school-portal.example/teacher/class/getPhones?studentId="
                    + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from private preferences and is empty when none is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(PerformanceAlertActivity.this).
                    getString("userId", "")).url(url).get().build();
            // Callbacks run on OkHttp's worker threads, so the UI changes below are posted with
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 当请求失败时回调
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 当请求成功时回调
                    final String responseData = response.body().string();
                    Log.d("调用接口", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {

                            try {
                                // Success requires the JSON "code" field to equal the string
                                // "200". A missing field throws JSONException, which the catch
                                // handles by closing the dialog.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {

                                    // The "data" text is converted by Tools.getList into a list of
                                    // string maps, one per contact.
                                    String strdata = new JSONObject(responseData).getString("data");

                                    if (strdata != null && !"".equals(strdata)) {

                                        // Clearing happens only when "data" is non-empty, so an
                                        // empty "data" leaves the previous entries in place.
                                        listPhonesAndNickNameBean.clear();
                                        List<Map<String, String>> lstMap = Tools.getList
                                                (strdata);
                                        if (lstMap != null && lstMap.size() > 0) {

                                            for (int i = 0; i < lstMap.size(); i++) {
                                                // Each entry needs both "phones" and "nickName"
                                                // keys; their values are trimmed before being
                                                // stored.
                                                PhonesAndNickNameBean phonesAndNickNameBean = new
                                                        PhonesAndNickNameBean(
                                                        lstMap.get(i).get("phones").toString().trim(),
                                                        lstMap.get(i).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }
                                            // showListNew is reached only when at least one entry
                                            // was added.
                                            if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                                showListNew(listPhonesAndNickNameBean);
                                            }

                                        }

                                    }


                                } else if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PerformanceAlertActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                }
                                // Skipped when a JSONException is thrown; the catch then closes the
                                // wait dialog.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // The stack trace is printed, and the wait dialog is closed
                                // without further feedback.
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
