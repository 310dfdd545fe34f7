/*
 * Shows audition management as two tabs sharing one container. The "old" tab is selected at start,
 * and each tab switch puts a freshly created fragment in that container. The student details the
 * add-student picker saved in shared preferences are copied into the old-tab fragment's arguments
 * each time initUI runs. A static instance lets that picker call initUI again after a student is
 * chosen. onDestroy removes those preference keys so the next visit starts with empty values.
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

import com.dalravan.tt.R;
import com.dalravan.tt.fragment.MemberServicesAuditionManagementNewFragment;
import com.dalravan.tt.fragment.MemberServicesAuditionManagementOldFragment;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

/**
 * 试听管理
 */
public class MemberServicesAuditionManagementActivity extends BaseActivity {
    /**
     * Set in onCreate. The add-student picker calls initUI through this field to rebuild the
     * screen once it has stored a selected student.
     */
    public static MemberServicesAuditionManagementActivity instance;//  实例化tt_activity对象instance
    private TextView tv_activity_member_services_audition_management_old;
    private TextView tv_activity_member_services_audition_management_new;
    private FrameLayout fl_activity_member_services_audition_management_layout;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * These fields keep the most recently created fragment of each tab, so removeFragments can
     * drop them before the container is filled again.
     */
    private Fragment memberServicesAuditionManagementOldFragment;
    private Fragment memberServicesAuditionManagementNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局文件
        setContentView(R.layout.activity_member_services_audition_management);
        instance = this;
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * May run more than once: first from onCreate, and again from the add-student picker. Each run
     * selects the old tab, replaces the container with a new old-tab fragment, and reloads its
     * arguments from preferences.
     */
    public void initUI() {
        //初始化ui控件
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "试听管理", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "",
                0);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        tv_activity_member_services_audition_management_old = findViewById(R.id.tv_activity_member_services_audition_management_old);
        tv_activity_member_services_audition_management_new = findViewById(R.id.tv_activity_member_services_audition_management_new);
        fl_activity_member_services_audition_management_layout = findViewById(R.id.fl_activity_member_services_audition_management_layout);
        //设置图片样式
        setImgAndColor(
                R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_left_8dp, R.color.white_ffffff,
                R.drawable.shape_round_gray_ff9a9fae_white_ffffff_right_8dp, R.color.gray_4D5364
        );
        // The fragments are removed and replaced in a single transaction, so any earlier tab
        // fragment leaves the container in the same step as the new one arrives.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        removeFragments(transaction);
        memberServicesAuditionManagementOldFragment = new MemberServicesAuditionManagementOldFragment();
        transaction.replace(R.id.fl_activity_member_services_audition_management_layout, memberServicesAuditionManagementOldFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        // That can happen because initUI is also called while the picker is in front.
        transaction.commitAllowingStateLoss();
        //设置点击样式
        setClickable(false, true);
        /*************************************设置传参*************************************************/
        toFragmentBundle();
        /*************************************点击事件*************************************************/
        tv_activity_member_services_audition_management_old.setOnClickListener(view -> {
            //去除筛选学校标识
            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.this).remove("schoolPosFlag");
            //设置图片样式
            setImgAndColor(
                    R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_left_8dp, R.color.white_ffffff,
                    R.drawable.shape_round_gray_ff9a9fae_white_ffffff_right_8dp, R.color.gray_4D5364
            );
            // Unlike initUI, this click path does not call toFragmentBundle, so this old-tab
            // fragment instance is given no arguments.
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            removeFragments(transaction);
            memberServicesAuditionManagementOldFragment = new MemberServicesAuditionManagementOldFragment();
            transaction.replace(R.id.fl_activity_member_services_audition_management_layout, memberServicesAuditionManagementOldFragment);
            transaction.commit();
            //设置点击样式
            setClickable(false, true);
        });
        // Both tab clicks remove schoolPosFlag, so the newly shown fragment starts without a
        // previously selected school.
        tv_activity_member_services_audition_management_new.setOnClickListener(view -> {
            //去除筛选学校标识
            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.this).remove("schoolPosFlag");
            //设置图片样式
            setImgAndColor(
                    R.drawable.shape_round_gray_ff9a9fae_white_ffffff_left_8dp, R.color.gray_4D5364,
                    R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_right_8dp, R.color.white_ffffff
            );
            //得到fragmentManager
            manager = getSupportFragmentManager();
            //创建一个事务
            transaction = manager.beginTransaction();
            //隐藏无用元素
            removeFragments(transaction);
            //初始化Fragment
            memberServicesAuditionManagementNewFragment = new MemberServicesAuditionManagementNewFragment();
            //修改Fragment的视图(最常用的是add()和replace()).
            transaction.replace(R.id.fl_activity_member_services_audition_management_layout, memberServicesAuditionManagementNewFragment);
            //提交事务
            transaction.commit();
            //设置点击样式
            setClickable(true, false);
        });
    }

    //隐藏无用元素
    private void removeFragments(FragmentTransaction transaction) {
        // Only fragments created at least once are removed. Before the first click on the new tab,
        // that field is still null and is skipped.
        if (memberServicesAuditionManagementOldFragment != null) {
            transaction.remove(memberServicesAuditionManagementOldFragment);
        }

        if (memberServicesAuditionManagementNewFragment != null) {
            transaction.remove(memberServicesAuditionManagementNewFragment);
        }
    }

    /**
     * 设置背景图片和字体颜色
     */
    public void setImgAndColor(int id1, int id2, int id3, int id4) {
        // The first pair of IDs styles the old tab (background, then text color) and the second
        // pair styles the new tab, so swapping the pairs shows which tab is selected.
        tv_activity_member_services_audition_management_old.setBackgroundResource(id1);
        tv_activity_member_services_audition_management_old.setTextColor(this.getResources().getColor(id2));
        tv_activity_member_services_audition_management_new.setBackgroundResource(id3);
        tv_activity_member_services_audition_management_new.setTextColor(this.getResources().getColor(id4));
    }

    /**
     * 设置点击样式
     */
    public void setClickable(boolean old, boolean news) {
        // The selected tab is both disabled and made unclickable, so tapping it again does not
        // rebuild its fragment.
        tv_activity_member_services_audition_management_old.setClickable(old);
        tv_activity_member_services_audition_management_old.setEnabled(old);
        tv_activity_member_services_audition_management_new.setClickable(news);
        tv_activity_member_services_audition_management_new.setEnabled(news);
    }

    /**
     * 设置传参
     */
    public void toFragmentBundle() {
        // Missing keys default to "", so before any student is picked the fragment receives empty
        // strings for every field.
        Bundle bundle1 = new Bundle();
        bundle1.putString("className", PrivateShardedPreference.getInstance(this).getString("className", ""));//    班级名
        bundle1.putString("registerTime", PrivateShardedPreference.getInstance(this).getString("registerTime", ""));//    学生注册时间
        bundle1.putString("studentBirthday", PrivateShardedPreference.getInstance(this).getString("studentBirthday", ""));//    学生生日
        bundle1.putString("parentName", PrivateShardedPreference.getInstance(this).getString("parentName", ""));//    家长名
        bundle1.putString("phoneNum", PrivateShardedPreference.getInstance(this).getString("phoneNum", ""));//    电话号码
        bundle1.putString("oldClassId", PrivateShardedPreference.getInstance(this).getString("oldClassId", ""));//    班级ID
        bundle1.putString("studentId", PrivateShardedPreference.getInstance(this).getString("studentId", ""));//    学生ID
        bundle1.putString("studentName", PrivateShardedPreference.getInstance(this).getString("studentName", ""));//    学生名
        bundle1.putString("educationalAdviserId", PrivateShardedPreference.getInstance(this).getString("educationalAdviserId", ""));//    教务老师
        bundle1.putString("educationalAdviserName", PrivateShardedPreference.getInstance(this).getString("educationalAdviserName", ""));//    教务老师
        bundle1.putString("inputClassName", PrivateShardedPreference.getInstance(this).getString("inputClassName", ""));//    输入的班级名
        bundle1.putString("inputStudentName", PrivateShardedPreference.getInstance(this).getString("inputStudentName", ""));//    输入的学生名
        // The old-tab fragment must already exist when this runs, which is why initUI creates it
        // first. The arguments are set after commit because commit only schedules the transaction,
        // so the fragment has not been added yet.
        memberServicesAuditionManagementOldFragment.setArguments(bundle1);
    }

    /**
     * The keys removed here include every key the picker writes, plus isPressInquireAbout and
     * schoolPosFlag, which neither class shown writes. Clearing them means stale student data does
     * not carry over into a later visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除保存的本地数据
        PrivateShardedPreference.getInstance(this).remove("className");//    班级名
        PrivateShardedPreference.getInstance(this).remove("registerTime");//    学生注册时间
        PrivateShardedPreference.getInstance(this).remove("studentBirthday");//    学生生日
        PrivateShardedPreference.getInstance(this).remove("parentName");//    家长名
        PrivateShardedPreference.getInstance(this).remove("phoneNum");//    电话号码
        PrivateShardedPreference.getInstance(this).remove("oldClassId");//    班级ID
        PrivateShardedPreference.getInstance(this).remove("studentId");//    学生ID
        PrivateShardedPreference.getInstance(this).remove("studentName");//    学生名
        PrivateShardedPreference.getInstance(this).remove("inputStudentName");//    输入的学生名
        PrivateShardedPreference.getInstance(this).remove("inputClassName");//    输入的班级名
        PrivateShardedPreference.getInstance(this).remove("stNumber");//    学生编号
        PrivateShardedPreference.getInstance(this).remove("educationalAdviserId");//    教务老师
        PrivateShardedPreference.getInstance(this).remove("educationalAdviserName");//    教务老师
        PrivateShardedPreference.getInstance(this).remove("isPressInquireAbout");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("schoolPosFlag");//    记录被点击的下拉菜单学校
    }
}
