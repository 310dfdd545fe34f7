/*
 * Books a trial class for an existing student. It loads the campus list, then the timetable
 * entries for the chosen campus and date, then the teacher and time details of the entry picked
 * from a drop-down. The student and adviser details come from the fragment arguments, and a submit
 * button posts everything to an insert endpoint. Each step's result is kept in fields that the
 * next request or the POST reads, so the chain is getSchoolList, then getClassGradesList, then the
 * class popup, then getClassIdList, then saveOldAudition. On success the shared preference keys
 * that carried the student search are removed and the host activity is finished.
 */
package com.dalravan.tt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalravan.tt.activity.MemberServicesAddAuditionStudentDialogActivity;
import com.dalravan.tt.activity.MemberServicesAuditionManagementActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AuditionClassListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.SingleVolleyRequestQueue;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable view; it branches on the view id. Requests and dialogs use
 * the host activity's static instance rather than the fragment's own context, so that activity
 * must be alive while any request is pending.
 */
public class MemberServicesAuditionManagementOldFragment extends Fragment implements View.OnClickListener {
    private Context context;
    /**
     * The five student-detail views (class, registration date, birthday, parent, phone) show "-"
     * when fromActivityBundle receives an empty string and are reset to "-" when the campus
     * changes.
     */
    private TextView tv_activity_member_services_audition_management_old_fragment_audition_date, tv_activity_member_services_audition_management_old_fragment_audition_class,
            tv_activity_member_services_audition_management_old_fragment_inquire_about,
            tv_activity_member_services_audition_management_old_fragment_attend_teacher,
            tv_activity_member_services_audition_management_old_fragment_attend_date,
            tv_activity_member_services_audition_management_old_fragment_submit,
            tv_activity_member_services_audition_management_old_fragment_school_name, tv_activity_member_services_audition_management_old_fragment_class_name,
            tv_activity_member_services_audition_management_old_fragment_registration_date, tv_activity_member_services_audition_management_old_fragment_birthday,
            tv_activity_member_services_audition_management_old_fragment_parent_name, tv_activity_member_services_audition_management_old_fragment_phone;
    private ImageView iv_activity_member_services_audition_management_old_fragment_arrowhead;
    private EditText et_activity_member_services_audition_management_old_fragment_input_class_name_keyword, et_activity_member_services_audition_management_old_fragment_input_student_name_keyword;
    private RelativeLayout rl_activity_member_services_audition_management_old_fragment_audition_date, rl_activity_member_services_audition_management_old_fragment_audition_class;
    private LinearLayout ll_activity_member_services_audition_management_old_fragment_attend_layout;
    /**
     * Built once by initDatePicker during initUI and released in onDestroy; onClick assumes it
     * exists.
     */
    private CustomDatePicker customDatePicker;
    /**
     * There are three groups. classTimeStart through auditionClassName are filled by
     * getClassIdList and set to null each time a class row is picked. timetableId, classType and
     * classGradesName come from the picked row. The old* and educationalAdviser* values come only
     * from the fragment arguments. All of them end up in the saveOldAudition body.
     */
    private String classTimeStart, classTimeEnd, couGroupId, couGroName, teacherId, teacherName, tenantId, auditionClassId, auditionClassName, auditionDate,
            timetableId, classType, classGradesName, oldClassName, oldClassId, oldStudentId, oldStudentName, educationalAdviserId, educationalAdviserName;
    /**
     * Set from the saved campus index after the campus list loads, and again when a campus is
     * picked; it is used in the timetable query, the search intent and the POST.
     */
    public String schoolId;
    private Intent intent;
    /**
     * Both stay null until their first list loads successfully, and each load replaces them with a
     * new popup. The null checks in onClick make taps before that do nothing.
     */
    private PopupWindow branchCampusPopupWindow, classGradesPopupWindow;
    /**
     * Kept index-aligned with listSchool: position i in the popup gives the name from listSchool
     * and the id from this list.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();
    /**
     * arrowheadFlag1 holds 0 while the arrow points down and 1 while it points up. schoolPosFlag
     * is the campus index restored from preferences and written back on every campus pick.
     */
    private int arrowheadFlag1 = 0, schoolPosFlag = 0;
    /**
     * Cached so that when the fragment's view is created again the same hierarchy is returned and
     * initUI, with its network loads, does not run a second time.
     */
    private View view = null;
    /**
     * Index-aligned with listClassGrades. Index 0 is always the placeholder row added by
     * getClassGradesList, so server row k sits at position k + 1.
     */
    private List<AuditionClassListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    public String classGradesId = "";
    /**
     * Only ever set to 1 here. Its value is mirrored into preferences, and fromActivityBundle
     * reads it back from there.
     */
    private int isPressInquireAbout = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView call the cached view is returned as is, with its fields and
        // popups unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_member_services_audition_management_old_fragment, container, false);
            context = getActivity();
            initUI();
        }
        return view;
    }

    /**
     * Finds the views and sets their listeners, then starts the first load. fromActivityBundle
     * runs last because it writes into the edit texts, the detail views and the submit button, so
     * all of them must already be found.
     */
    private void initUI() {
        tv_activity_member_services_audition_management_old_fragment_school_name = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_school_name);
        tv_activity_member_services_audition_management_old_fragment_school_name.setOnClickListener(this);
        iv_activity_member_services_audition_management_old_fragment_arrowhead = view.findViewById(R.id.iv_activity_member_services_audition_management_old_fragment_arrowhead);

        et_activity_member_services_audition_management_old_fragment_input_class_name_keyword = view.findViewById(R.id.et_activity_member_services_audition_management_old_fragment_input_class_name_keyword);
        et_activity_member_services_audition_management_old_fragment_input_student_name_keyword = view.findViewById(R.id.et_activity_member_services_audition_management_old_fragment_input_student_name_keyword);
        tv_activity_member_services_audition_management_old_fragment_inquire_about = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_inquire_about);
        tv_activity_member_services_audition_management_old_fragment_inquire_about.setOnClickListener(this);

        tv_activity_member_services_audition_management_old_fragment_class_name = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_class_name);
        tv_activity_member_services_audition_management_old_fragment_registration_date = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_registration_date);
        tv_activity_member_services_audition_management_old_fragment_birthday = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_birthday);
        tv_activity_member_services_audition_management_old_fragment_parent_name = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_parent_name);
        tv_activity_member_services_audition_management_old_fragment_phone = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_phone);

        rl_activity_member_services_audition_management_old_fragment_audition_date = view.findViewById(R.id.rl_activity_member_services_audition_management_old_fragment_audition_date);
        rl_activity_member_services_audition_management_old_fragment_audition_date.setOnClickListener(this);
        tv_activity_member_services_audition_management_old_fragment_audition_date = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_audition_date);
        tv_activity_member_services_audition_management_old_fragment_audition_date.setOnClickListener(this);
        // Today's date, in the format long2Str produces, is both what the date row shows and the
        // classDate sent in the timetable query and the POST.
        auditionDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_member_services_audition_management_old_fragment_audition_date.setText(auditionDate);
        // Must run after auditionDate is set; the picker is built once here.
        initDatePicker();

        rl_activity_member_services_audition_management_old_fragment_audition_class = view.findViewById(R.id.rl_activity_member_services_audition_management_old_fragment_audition_class);
        rl_activity_member_services_audition_management_old_fragment_audition_class.setOnClickListener(this);
        tv_activity_member_services_audition_management_old_fragment_audition_class = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_audition_class);
        tv_activity_member_services_audition_management_old_fragment_audition_class.setOnClickListener(this);
        // The response work is posted to the main thread, so it cannot run until initUI returns.
        // By then the attend views and the submit button below have been found.
        getSchoolList();

        ll_activity_member_services_audition_management_old_fragment_attend_layout = view.findViewById(R.id.ll_activity_member_services_audition_management_old_fragment_attend_layout);
        // The attend area stays hidden until a real class row is picked.
        ll_activity_member_services_audition_management_old_fragment_attend_layout.setVisibility(View.GONE);
        tv_activity_member_services_audition_management_old_fragment_attend_teacher = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_attend_teacher);
        tv_activity_member_services_audition_management_old_fragment_attend_date = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_attend_date);
        tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.GONE);

        tv_activity_member_services_audition_management_old_fragment_submit = view.findViewById(R.id.tv_activity_member_services_audition_management_old_fragment_submit);
        // Submit starts gray and disabled; only fromActivityBundle turns it blue and clickable,
        // and only when the saved search flag is 1.
        tv_activity_member_services_audition_management_old_fragment_submit.setBackgroundResource(R.drawable.shape_round_gray_a6bec4d6_with_gray_a6bec4d6_8dp);
        tv_activity_member_services_audition_management_old_fragment_submit.setClickable(false);
        tv_activity_member_services_audition_management_old_fragment_submit.setEnabled(false);
        tv_activity_member_services_audition_management_old_fragment_submit.setOnClickListener(this);
        fromActivityBundle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_member_services_audition_management_old_fragment_audition_date:
            case R.id.tv_activity_member_services_audition_management_old_fragment_audition_date:
                // The current label text is passed as the starting value, so the label must keep
                // the format the picker reads.
                customDatePicker.show(tv_activity_member_services_audition_management_old_fragment_audition_date.getText().toString());
                break;

            case R.id.rl_activity_member_services_audition_management_old_fragment_audition_class:
            case R.id.tv_activity_member_services_audition_management_old_fragment_audition_class:
                // The class popup exists only after a timetable load returned at least one row;
                // the isShowing check stops a second show on a repeated tap.
                if (classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()) {
                    // Drops below the whole class row, offset 10 pixels down.
                    classGradesPopupWindow.showAsDropDown(rl_activity_member_services_audition_management_old_fragment_audition_class, 0, 10);
                }
                break;

            case R.id.tv_activity_member_services_audition_management_old_fragment_inquire_about:
                String inputClassName = et_activity_member_services_audition_management_old_fragment_input_class_name_keyword.getText().toString().trim();
                String inputStudentName = et_activity_member_services_audition_management_old_fragment_input_student_name_keyword.getText().toString().trim();
                // A fast repeated tap is ignored through the empty branch.
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    // Only the student keyword is required; the class keyword may be empty and is
                    // passed as is.
                    if ("".equals(inputStudentName)) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请输入学员名称！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored in preferences so that fromActivityBundle, which reads this key,
                        // enables submit when the fragment next receives student arguments.
                        isPressInquireAbout = 1;
                        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).putInteger("isPressInquireAbout", isPressInquireAbout);
                        // The dialog activity gets the current campus id and both keywords.
                        // Nothing is read back here; the student data reaches this fragment
                        // through its arguments.
                        intent = new Intent(MemberServicesAuditionManagementActivity.instance, MemberServicesAddAuditionStudentDialogActivity.class);
                        intent.putExtra("schoolId", schoolId);
                        intent.putExtra("className", inputClassName);
                        intent.putExtra("studentName", inputStudentName);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_activity_member_services_audition_management_old_fragment_school_name:
                // Flips the arrow image. The popup's dismiss listener sets it back to down with
                // flag 0, so after a dismiss the next tap starts from the up image again.
                if (arrowheadFlag1 == 0) {
                    iv_activity_member_services_audition_management_old_fragment_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_member_services_audition_management_old_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
                    arrowheadFlag1 = 0;
                }
                // Does nothing until the campus list has loaded once.
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {
                    branchCampusPopupWindow.showAsDropDown(tv_activity_member_services_audition_management_old_fragment_school_name, 0, 10);
                }
                break;

            case R.id.tv_activity_member_services_audition_management_old_fragment_submit:
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    // Submit checks the typed student keyword and the audition class label. The
                    // label is empty both before any pick and after the placeholder row is picked,
                    // so both cases show the class toast.
                    String inputStudent = et_activity_member_services_audition_management_old_fragment_input_student_name_keyword.getText().toString().trim();
                    String className = tv_activity_member_services_audition_management_old_fragment_audition_class.getText().toString().trim();
                    if ("".equals(inputStudent)) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请选择要添加试听的学生信息", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(className)) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请选择试听班级", Toast.LENGTH_SHORT).show();
                    } else {
                        // The request posts the ids cached by getClassIdList and
                        // fromActivityBundle. A class must have been picked and resolved before
                        // this point, or the class detail fields are still null.
                        saveOldAudition();
                    }
                }
                break;
        }
    }

    //获取校区列表
    public void getSchoolList() {
        // On success with campuses this method leaves the dialog open; getClassGradesList, which
        // it calls, shows it again and closes it in its own callback.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        // The request is only built on this thread; enqueue runs the call on OkHttp's own threads,
        // and the callbacks below arrive there.
        new Thread(() -> {
            String url = "https://api.campus-service.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from preferences and is "" when none is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once; everything below parses this string.
                    String connectionInfo = response.body().string();
                    Log.d("调用接口", connectionInfo);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    // Parsing and every view change are posted to the UI thread through the host
                    // activity.
                    MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                        try {
                            // This endpoint reports success as the string "200", while the
                            // timetable, class detail and insert endpoints use "0".
                            if ("200".equals(new JSONObject(connectionInfo).getString("code"))) {
                                String data = new JSONObject(connectionInfo).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // Both lists are cleared together before the refill, so
                                    // repeated loads do not duplicate entries and the two lists
                                    // stay aligned.
                                    listPopupWindowListBean.clear();
                                    listSchool.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each row must carry schId and schName. A missing key
                                            // gives null, and calling toString on it throws
                                            // NullPointerException, which the JSONException catch
                                            // does not handle.
                                            String schoolId = list.get(i).get("schId").toString().trim();// 机构编号
                                            String schoolName = list.get(i).get("schName").toString().trim();// 校区名称
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(schoolId, schoolName);
                                            listSchool.add(list.get(i).get("schName").toString().trim());
                                            listPopupWindowListBean.add(popupWindowListBean);
                                        }
                                        // The saved index is used when it is below the new list
                                        // size; otherwise the first campus is used. Example: index
                                        // 3 saved, only 2 campuses returned.
                                        schoolPosFlag = PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getInteger("schoolPosFlag", 0);
                                        if (schoolPosFlag >= listSchool.size()) {
                                            schoolPosFlag = 0;
                                        }
                                        // The same index selects the name from listSchool and the
                                        // id from the raw list, which hold the rows in the same
                                        // order.
                                        tv_activity_member_services_audition_management_old_fragment_school_name.setText(listSchool.get(schoolPosFlag));
                                        schoolId = list.get(schoolPosFlag).get("schId").toString().trim();
                                        //获取班级列表
                                        getClassGradesList();
                                        // The popup is rebuilt from the refreshed listSchool, with
                                        // schoolPosFlag as the highlighted row.
                                        initBranchCampusPopupWindow();
                                    } else {
                                        // With no campuses, or empty data, the popup is never
                                        // built, so taps on the campus name only flip the arrow.
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Tools.dismissWaitDialog();
                                }
                            } else if (new JSONObject(connectionInfo).getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(MemberServicesAuditionManagementActivity.instance);
                                Tools.dismissWaitDialog();
                            } else {
                                Tools.showToastStr(new JSONObject(connectionInfo).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * Each call builds a new adapter, list and PopupWindow around listSchool and replaces the
     * field, so only the newest popup is shown by onClick.
     */
    private void initBranchCampusPopupWindow() {
        View contentView = LayoutInflater.from(MemberServicesAuditionManagementActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popupWindow = contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(MemberServicesAuditionManagementActivity.instance, listSchool);
        lv_popupWindow.setAdapter(popupWindowListAdapter);
        // Highlights the restored campus, which is 0 when the saved index was out of range.
        popupWindowListAdapter.setSelectedItem(schoolPosFlag);
        lv_popupWindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Picking a campus stores the index, switches schoolId, and clears the student search
        // field, the detail views, the audition class and the attend area. It then reloads the
        // timetable for the new campus with the current auditionDate.
        lv_popupWindow.setOnItemClickListener((adapterView, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);//要应用的Item
            // This key is removed only after a successful submit, not in onDestroy, so the last
            // campus is restored the next time this screen opens.
            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).putInteger("schoolPosFlag", position);
            String schoolName = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_member_services_audition_management_old_fragment_school_name.setText(schoolName);
            et_activity_member_services_audition_management_old_fragment_input_student_name_keyword.setText("");
            tv_activity_member_services_audition_management_old_fragment_class_name.setText("-");
            tv_activity_member_services_audition_management_old_fragment_registration_date.setText("-");
            tv_activity_member_services_audition_management_old_fragment_birthday.setText("-");
            tv_activity_member_services_audition_management_old_fragment_parent_name.setText("-");
            tv_activity_member_services_audition_management_old_fragment_phone.setText("-");
            tv_activity_member_services_audition_management_old_fragment_audition_class.setText("");
            ll_activity_member_services_audition_management_old_fragment_attend_layout.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_old_fragment_attend_teacher.setText("");
            tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_old_fragment_attend_date.setText("");
            // The reload uses the schoolId just set above.
            getClassGradesList();
            branchCampusPopupWindow.dismiss();
            iv_activity_member_services_audition_management_old_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
            arrowheadFlag1 = 0;
        });
        // The width comes from the x500 dimension and the height wraps the list.
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(MemberServicesAuditionManagementActivity.instance, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        // Focusable together with outside-touchable lets a tap outside the popup close it, and
        // that dismiss fires the listener below.
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);
        // Runs for every dismiss, including outside taps and the dismiss inside the item click, so
        // the arrow always returns to down with the flag at 0.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_member_services_audition_management_old_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
            arrowheadFlag1 = 0;
        });
    }

    /*
     * 日期选择
     * */
    private void initDatePicker() {
        // The latest date is one year ahead: 1000L * 60 * 60 * 24 * 365 = 31,536,000,000 ms. That
        // exceeds int's 2,147,483,647, which is why the first factor is a long.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 365);
        // A picked date replaces auditionDate, clears the class label, both class lists and the
        // attend area, then reloads the timetable for that date.
        customDatePicker = new CustomDatePicker(MemberServicesAuditionManagementActivity.instance, timestamp -> {
            auditionDate = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_member_services_audition_management_old_fragment_audition_date.setText(auditionDate);
            tv_activity_member_services_audition_management_old_fragment_audition_class.setText("");
            listClassGradesBean.clear();
            listClassGrades.clear();
            ll_activity_member_services_audition_management_old_fragment_attend_layout.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_old_fragment_attend_teacher.setText("");
            tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_old_fragment_attend_date.setText("");
            getClassGradesList();
        }, beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Lists the timetable entries for schoolId on auditionDate. Both values must be set first; on
     * the first load getSchoolList assigns schoolId just before calling this.
     */
    public void getClassGradesList() {
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        new Thread(() -> {
            // The campus id and date are appended to the query as plain strings, with type fixed
            // at 0.
            String url = "https://api.campus-service.example/administration/teaching/studentaudition/selectClassTimetableApp" + "?schId=" + schoolId + "&classDate=" + auditionDate + "&type=0";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String connectionInfo = response.body().string();
                    Log.d("接口返回", connectionInfo);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                        try {
                            // Success here is the string "0". Any other code shows msg as a toast;
                            // a missing msg falls to the catch.
                            if ("0".equals(new JSONObject(connectionInfo).getString("code"))) {
                                String data = new JSONObject(connectionInfo).getString("data");
                                if (data != null && !"".equals(data)) {
                                    listClassGrades.clear();
                                    listClassGradesBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    // When data is present but has no rows, the lists stay empty
                                    // and no new popup is built.
                                    if (list != null && list.size() > 0) {
                                        // The placeholder has empty ids and "请选择" as its name, so
                                        // picking it resets the selection instead of choosing a
                                        // class.
                                        AuditionClassListBean auditionClassListBean = new AuditionClassListBean("", "", "请选择", "");
                                        listClassGrades.add("请选择");
                                        listClassGradesBean.add(auditionClassListBean);
                                        for (int i = 0; i < list.size(); i++) {
                                            // The constructor takes id, claId, claName and claType
                                            // in that order, which is what getId, getClassId,
                                            // getClassName and getClassType return in the item
                                            // click. Each row must carry all four keys.
                                            AuditionClassListBean auditionClassListBean1 = new AuditionClassListBean(list.get(i).get("id").toString().trim(),
                                                    list.get(i).get("claId").toString().trim(),
                                                    list.get(i).get("claName").toString().trim(),
                                                    list.get(i).get("claType").toString().trim());
                                            listClassGrades.add(list.get(i).get("claName").toString().trim());
                                            listClassGradesBean.add(auditionClassListBean1);
                                        }
                                        // The popup is rebuilt from the refreshed lists, so it
                                        // always matches the latest campus and date.
                                        initClassGradesPopupWindow();
                                    }
                                }
                                // On code "0" the dialog is closed, also when data is empty.
                                Tools.dismissWaitDialog();
                            } else {
                                Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(connectionInfo).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * Builds a new popup over listClassGrades and replaces the field. Passing -1 leaves no row
     * highlighted until the user picks one.
     */
    private void initClassGradesPopupWindow() {
        View contentView = LayoutInflater.from(MemberServicesAuditionManagementActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popupWindow = contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(MemberServicesAuditionManagementActivity.instance, listClassGrades);
        lv_popupWindow.setAdapter(popupWindowListAdapter);
        popupWindowListAdapter.setSelectedItem(-1);
        lv_popupWindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A pick copies the row's timetable id, class id, name and type into fields. Position 0
        // only resets the label and hides the attend area; any other position shows the label and
        // attend area and fetches the details.
        lv_popupWindow.setOnItemClickListener((adapterView, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);//要应用的Item
            String className = listClassGrades.get(position);
            timetableId = listClassGradesBean.get(position).getId();
            classGradesId = listClassGradesBean.get(position).getClassId();
            classGradesName = listClassGradesBean.get(position).getClassName();
            classType = listClassGradesBean.get(position).getClassType();
            // Clears all nine detail fields at once so values from an earlier class cannot reach
            // the POST while getClassIdList is in flight or after it fails.
            classTimeStart = classTimeEnd = couGroupId = couGroName = teacherId = teacherName = tenantId = auditionClassId = auditionClassName = null;
            if (position == 0) {
                tv_activity_member_services_audition_management_old_fragment_audition_class.setText("");
                ll_activity_member_services_audition_management_old_fragment_attend_layout.setVisibility(View.GONE);
                tv_activity_member_services_audition_management_old_fragment_attend_teacher.setText("");
                tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.GONE);
                tv_activity_member_services_audition_management_old_fragment_attend_date.setText("");
            } else {
                tv_activity_member_services_audition_management_old_fragment_audition_class.setText(className);
                ll_activity_member_services_audition_management_old_fragment_attend_layout.setVisibility(View.VISIBLE);
                tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.VISIBLE);
                // The fetch uses the timetable id of the picked row, which is the server's "id"
                // value, not claId.
                getClassIdList(timetableId);
            }
            classGradesPopupWindow.dismiss();
        });
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        classGradesPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(MemberServicesAuditionManagementActivity.instance, R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        classGradesPopupWindow.setFocusable(true);
        classGradesPopupWindow.setOutsideTouchable(true);
        classGradesPopupWindow.setOnDismissListener(() -> {
            classGradesPopupWindow.dismiss();
        });
    }

    //试听班级选择触发
    public void getClassIdList(String timetableId) {
        // Fetches the teacher, time slot, course group, tenant and class for one timetable entry.
        // The parameter has the same name as the field and is the value just copied from the
        // picked row.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        new Thread(() -> {
            String url = "https://api.campus-service.example/administration/teaching/studentaudition/getClassId" + "?id=" + timetableId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String connectionInfo = response.body().string();
                    Log.d("接口返回", connectionInfo);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                        try {
                            if ("0".equals(new JSONObject(connectionInfo).getString("code"))) {
                                String data = new JSONObject(connectionInfo).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The data string is parsed as one object; an empty map leaves
                                    // the labels and the cleared fields untouched.
                                    Map<String, Object> map = Tools.getMap(data);
                                    if (map != null && map.size() > 0) {
                                        //上课教师信息
                                        String classEmpId = map.get("empId").toString().trim();
                                        String classEmpName = map.get("empName").toString().trim();
                                        String datetime = map.get("classDate").toString().trim();
                                        // These fields are read later only by saveOldAudition.
                                        // empId and empName are read twice, once for the label and
                                        // once into teacherId and teacherName.
                                        classTimeStart = map.get("classTimeStart").toString().trim();
                                        classTimeEnd = map.get("classTimeEnd").toString().trim();
                                        couGroupId = map.get("couGroupId").toString().trim();
                                        couGroName = map.get("couGroName").toString().trim();
                                        teacherId = map.get("empId").toString().trim();
                                        teacherName = map.get("empName").toString().trim();
                                        tenantId = map.get("tenantId").toString().trim();
                                        //点名名单以及试听名单班级信息
                                        auditionClassId = map.get("claId").toString().trim();
                                        auditionClassName = map.get("claName").toString().trim();
                                        // The teacher label is the fixed prefix followed by
                                        // empName.
                                        tv_activity_member_services_audition_management_old_fragment_attend_teacher.setText("上课教师：" + classEmpName);
                                        // The time label is classDate, a space, then
                                        // classTimeStart and classTimeEnd joined by a hyphen.
                                        tv_activity_member_services_audition_management_old_fragment_attend_date.setText("上课时间：" + datetime + " " + classTimeStart + "-" + classTimeEnd);
                                    }
                                } else {
                                    // With empty data the teacher and time views are hidden. The
                                    // fields were cleared when the class was picked.
                                    tv_activity_member_services_audition_management_old_fragment_attend_teacher.setVisibility(View.GONE);
                                    // These views stay hidden until a placeholder or new class
                                    // pick resets visibility through the attend layout and the
                                    // date view.
                                    tv_activity_member_services_audition_management_old_fragment_attend_date.setVisibility(View.GONE);
                                }
                                Tools.dismissWaitDialog();
                            } else {
                                Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(connectionInfo).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * Builds the insert body from the fields. auditionType "2" and status "1" are fixed literals;
     * every other value comes from the arguments, the picked row, getClassIdList, the picker, the
     * campus or preferences.
     */
    private void saveOldAudition() {
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        Map<String, String> paramsMap = new HashMap<>();
        // Values that were never set are put into the map as null.
        paramsMap.put("auditionType", "2");
        paramsMap.put("claId", oldClassId);// 本班id
        paramsMap.put("claName", oldClassName);// 本班名称
        paramsMap.put("classDate", auditionDate);// 上课日期
        paramsMap.put("classGroupId", couGroupId);// 班课id
        paramsMap.put("classGroupName", couGroName);// 班课名称
        paramsMap.put("classId", auditionClassId);// 试听班id
        paramsMap.put("className", auditionClassName);// 试听班名称
        paramsMap.put("classTimeEnd", classTimeEnd);// 上课时间结束
        paramsMap.put("classTimeStart", classTimeStart);// 上课时间开启
        paramsMap.put("classTimetableId", timetableId);// 课表id
        paramsMap.put("classType", classType);// 班级类型
        // createUser is the same stored userId that goes in the request header.
        paramsMap.put("createUser", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString
                ("userId", ""));
        paramsMap.put("employeeId", educationalAdviserId);// 课程顾问id
        paramsMap.put("employeeName", educationalAdviserName);// 课程顾问姓名
        paramsMap.put("employeeTeacherId", teacherId);// 教师id
        paramsMap.put("employeeTeacherName", teacherName);// 教师姓名
        paramsMap.put("schoolId", schoolId);// 校区id
        // The student number comes from preferences, not from the fragment arguments.
        paramsMap.put("stNumber", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString
                ("stNumber", ""));// 学号
        paramsMap.put("status", "1");// 试听状态
        paramsMap.put("studentId", oldStudentId);// 学生Id
        paramsMap.put("studentName", oldStudentName);// 学生姓名
        paramsMap.put("tenantId", tenantId);// 租户id
        // Volley sends the map as a JSON body built by Tools.getReqJson and delivers the response
        // as a JSONObject, which is turned back into a map below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, "https://api.campus-service.example/administration/teaching/studentaudition/insertStudentAudition", Tools.getReqJson(paramsMap),
                response -> {
                    // The dialog is closed whether the code is success or not, and also on an
                    // empty map.
                    Map<String, Object> map = Tools.getMap(response.toString());
                    if (map != null && map.size() > 0) {
                        // Only code "0" removes the cached search keys, including the search flag
                        // and the campus index, and then closes the whole host activity.
                        if ("0".equals(map.get("code").toString().trim())) {
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("className");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("registerTime");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentBirthday");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("parentName");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("phoneNum");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("oldClassId");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentId");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentName");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("inputStudentName");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("inputClassName");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("stNumber");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("educationalAdviserId");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("educationalAdviserName");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("isPressInquireAbout");
                            PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("schoolPosFlag");
                            // Finishing the activity also destroys this fragment, so onDestroy
                            // runs afterward and removes most of these keys again.
                            MemberServicesAuditionManagementActivity.instance.finish();
                        } else {
                            // Any other code shows msg as a toast and keeps the screen open, so
                            // the user can change the class and submit again.
                            Toast.makeText(MemberServicesAuditionManagementActivity.instance, map.get("msg").toString().trim(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    Tools.dismissWaitDialog();
                },
                error -> {
                    // Network and HTTP errors go to BaseActivity.checkError, and the wait dialog
                    // is closed.
                    BaseActivity.checkError(error);
                    Tools.dismissWaitDialog();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString
                        ("userId", ""));
                return headers;
            }
        };
        // 将请求添加到volley管理队列，该队列管理所有的请求
        SingleVolleyRequestQueue.getInstance(MemberServicesAuditionManagementActivity.instance).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reads the student and adviser details from the arguments into fields and views and restores
     * both keywords. A missing key gives null, which is not equal to "" and so is passed to
     * setText as is rather than shown as "-". Without arguments nothing here runs and submit stays
     * disabled.
     */
    public void fromActivityBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            oldClassName = bundle.getString("className");
            String registerTime = bundle.getString("registerTime");
            String studentBirthday = bundle.getString("studentBirthday");
            String parentName = bundle.getString("parentName");
            String phoneNum = bundle.getString("phoneNum");
            oldClassId = bundle.getString("oldClassId");
            oldStudentId = bundle.getString("studentId");
            oldStudentName = bundle.getString("studentName");
            educationalAdviserId = bundle.getString("educationalAdviserId");
            educationalAdviserName = bundle.getString("educationalAdviserName");
            String inputStudentName = bundle.getString("inputStudentName");
            String inputClassName = bundle.getString("inputClassName");
            et_activity_member_services_audition_management_old_fragment_input_class_name_keyword.setText(inputClassName);
            et_activity_member_services_audition_management_old_fragment_input_student_name_keyword.setText(inputStudentName);
            tv_activity_member_services_audition_management_old_fragment_class_name.setText("".equals(oldClassName) ? "-" : oldClassName);
            tv_activity_member_services_audition_management_old_fragment_registration_date.setText("".equals(registerTime) ? "-" : registerTime);
            tv_activity_member_services_audition_management_old_fragment_birthday.setText("".equals(studentBirthday) ? "-" : studentBirthday);
            tv_activity_member_services_audition_management_old_fragment_parent_name.setText("".equals(parentName) ? "-" : parentName);
            tv_activity_member_services_audition_management_old_fragment_phone.setText("".equals(phoneNum) ? "-" : phoneNum);
            // Submit is enabled only when the search flag saved by the inquire button is 1. For
            // example, arguments present but flag 0 leave the button gray.
            if (PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getInteger("isPressInquireAbout", 0) == 1) {
                tv_activity_member_services_audition_management_old_fragment_submit.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_8dp);
                tv_activity_member_services_audition_management_old_fragment_submit.setClickable(true);
                tv_activity_member_services_audition_management_old_fragment_submit.setEnabled(true);
            }
        }
    }

    /**
     * Releases the date picker and removes the cached student keys. Unlike a successful submit, it
     * keeps isPressInquireAbout and schoolPosFlag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("className");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("registerTime");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentBirthday");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("parentName");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("phoneNum");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("oldClassId");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentId");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("studentName");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("inputStudentName");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("inputClassName");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("stNumber");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("educationalAdviserId");
        PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).remove("educationalAdviserName");
    }
}
