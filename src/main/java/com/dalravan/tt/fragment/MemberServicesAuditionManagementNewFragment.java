/*
 * Runs a form for entering a new trial-lesson (audition) application inside its host activity. The
 * view is inflated once, and initUI binds the widgets, sets both dates to today and starts
 * getSchoolList. That response preselects the first campus and chains into getClassGradesList,
 * which loads the timetable for the current schoolId and auditionDate into a class popup. Picking
 * a class calls getClassIdList to show its teacher and time. Submit validates the required fields,
 * and saveNewAudition posts everything, finishing the host activity when the server reports
 * success. Every network step shows the wait dialog and posts its result back through the
 * activity's static instance onto the UI thread.
 */
package com.dalravan.tt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.dalravan.tt.activity.MemberServicesAuditionManagementActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AuditionClassListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.CustomDatePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 会员服务-新试听申请
public class MemberServicesAuditionManagementNewFragment extends Fragment implements View.OnClickListener {
    private Context context;
    /**
     * Cached root view. onCreateView inflates and binds only while this is null, so a fragment
     * whose view is requested again reuses the same hierarchy and keeps whatever the user already
     * typed.
     */
    private View view = null;

    private TextView tv_activity_member_services_audition_management_new_fragment_school_name;
    private ImageView iv_activity_member_services_audition_management_new_fragment_arrowhead;
    /**
     * Free-text inputs whose trimmed text goes straight into the save request. Student name,
     * parent name and phone must be non-empty at submit; the adviser field may stay blank.
     */
    private EditText et_activity_member_services_audition_management_new_fragment_input_student_name_keyword,
            et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword,
            et_activity_member_services_audition_management_new_fragment_input_phone_keyword,
            et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword;
    /**
     * The birthday, audition date and audition class rows each have a container and a label, and
     * both are wired to the same click case so either one opens the picker or popup.
     */
    private RelativeLayout rl_activity_member_services_audition_management_new_fragment_birthday;
    private TextView tv_activity_member_services_audition_management_new_fragment_birthday;
    private RelativeLayout rl_activity_member_services_audition_management_new_fragment_audition_date;
    private TextView tv_activity_member_services_audition_management_new_fragment_audition_date;
    private RelativeLayout rl_activity_member_services_audition_management_new_fragment_audition_class;
    private TextView tv_activity_member_services_audition_management_new_fragment_audition_class;
    /**
     * Two option pairs for the transfer question, each with a text label and an oval dot. Their
     * colours are swapped together so that exactly the option matching transferAuditionFlag
     * appears blue.
     */
    private TextView tv_activity_member_services_audition_management_new_fragment_transfer_audition_no,
            tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval,
            tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes,
            tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval;
    /**
     * The attend layout holds the teacher and time rows. It stays hidden until a real class (not
     * the placeholder) is chosen.
     */
    private LinearLayout ll_activity_member_services_audition_management_new_fragment_transfer_audition_no,
            ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes,
            ll_activity_member_services_audition_management_new_fragment_attend_layout;
    private TextView tv_activity_member_services_audition_management_new_fragment_attend_teacher,
            tv_activity_member_services_audition_management_new_fragment_attend_date,
            tv_activity_member_services_audition_management_new_fragment_submit;

    private Intent intent;
    /**
     * Both popups stay null until their list has loaded once. Clicks on the campus label or class
     * row before that only toggle the arrow or do nothing.
     */
    private PopupWindow branchCampusPopupWindow, classGradesPopupWindow;
    /**
     * Arrow state for the campus label: 0 shows the down arrow, 1 the up arrow. It flips on each
     * label click and is forced back to 0 whenever the campus popup closes or an item is picked.
     */
    private int arrowheadFlag1 = 0;
    /**
     * Parallel lists: listSchool holds only the names the popup adapter displays, and
     * listPopupWindowListBean holds the id at the same index, so a clicked position is looked up
     * in both.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();
    /**
     * Id of the selected campus. It is set to the first campus after loading and on each pick, and
     * is read by the class-list URL and the save request.
     */
    private String schoolId;
    /**
     * Date strings produced by DateFormatUtils.long2Str with the false flag. auditionDate also
     * becomes the classDate query of the class list, so changing it triggers a reload.
     */
    private String birthday, auditionDate;

    private CustomDatePicker customBirthdayDatePicker, customAuditionDatePicker;
    /**
     * Parallel class lists with a placeholder at index 0, so server entry i sits at index i + 1 in
     * both.
     */
    private List<AuditionClassListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Class id of the chosen timetable entry. It is empty for the placeholder and cleared whenever
     * the audition date changes.
     */
    public String classGradesId = "";
    /**
     * Id of the chosen timetable entry. It is passed to getClassIdList and sent as
     * classTimetableId; the placeholder and a date change both set it back to empty.
     */
    private String timetableId = "";
    /**
     * 0 means "not a transfer", 1 means "transfer". It is sent verbatim as isChangeSchool, and the
     * initial UI highlights the "no" option to match 0.
     */
    private int transferAuditionFlag = 0;

    /**
     * Returns the cached hierarchy on later calls, so initUI and its network requests run only on
     * the first creation of the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_member_services_audition_management_new_fragment, container, false);
            // Context is taken from the host activity only once, together with the inflation.
            context = getActivity();
            initUI();
        }
        return view;
    }

    // 初始化UI
    public void initUI() {
        tv_activity_member_services_audition_management_new_fragment_school_name = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_school_name);
        tv_activity_member_services_audition_management_new_fragment_school_name.setOnClickListener(this);
        iv_activity_member_services_audition_management_new_fragment_arrowhead = (ImageView) view.findViewById(R.id.iv_activity_member_services_audition_management_new_fragment_arrowhead);
        et_activity_member_services_audition_management_new_fragment_input_student_name_keyword = (EditText) view.findViewById(R.id.et_activity_member_services_audition_management_new_fragment_input_student_name_keyword);
        rl_activity_member_services_audition_management_new_fragment_birthday = (RelativeLayout) view.findViewById(R.id.rl_activity_member_services_audition_management_new_fragment_birthday);
        rl_activity_member_services_audition_management_new_fragment_birthday.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_birthday = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_birthday);
        tv_activity_member_services_audition_management_new_fragment_birthday.setOnClickListener(this);
        // The birthday starts as today's date in the same format the picker callback writes, so
        // the label can seed the picker when it is opened.
        birthday = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_member_services_audition_management_new_fragment_birthday.setText(birthday);
        // The picker is built after the label exists because its callback writes the chosen date
        // into that label.
        initBirthdayDatePicker();
        et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword = (EditText) view.findViewById(R.id.et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword);
        et_activity_member_services_audition_management_new_fragment_input_phone_keyword = (EditText) view.findViewById(R.id.et_activity_member_services_audition_management_new_fragment_input_phone_keyword);
        et_activity_member_services_audition_management_new_fragment_input_phone_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rl_activity_member_services_audition_management_new_fragment_audition_date = (RelativeLayout) view.findViewById(R.id.rl_activity_member_services_audition_management_new_fragment_audition_date);
        rl_activity_member_services_audition_management_new_fragment_audition_date.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_audition_date = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_audition_date);
        tv_activity_member_services_audition_management_new_fragment_audition_date.setOnClickListener(this);
        // auditionDate must be set before getSchoolList is started below, because the campus
        // response chains into getClassGradesList, which puts this value into its URL.
        auditionDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_member_services_audition_management_new_fragment_audition_date.setText(auditionDate);
        initAuditionDatePicker();
        rl_activity_member_services_audition_management_new_fragment_audition_class = (RelativeLayout) view.findViewById(R.id.rl_activity_member_services_audition_management_new_fragment_audition_class);
        rl_activity_member_services_audition_management_new_fragment_audition_class.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_audition_class = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_audition_class);
        tv_activity_member_services_audition_management_new_fragment_audition_class.setOnClickListener(this);
        // The response of this request is posted back to the UI thread from a worker thread, so it
        // runs only after initUI returns and every field assigned below is already bound.
        getSchoolList();
        et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword = (EditText) view.findViewById(R.id.et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword);
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes = (LinearLayout) view.findViewById(R.id.ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes);
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setOnClickListener(this);
        // Initial look of the transfer option: "yes" grey, "no" blue, matching
        // transferAuditionFlag = 0.
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval.setBackgroundResource(R.drawable.shape_oval_gray_9a9fae_with_white_ffffff);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setTextColor(getResources().getColor(R.color.gray_9a9fae));
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_no = (LinearLayout) view.findViewById(R.id.ll_activity_member_services_audition_management_new_fragment_transfer_audition_no);
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_no.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval.setOnClickListener(this);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_no);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no.setOnClickListener(this);
        ll_activity_member_services_audition_management_new_fragment_transfer_audition_no.setBackgroundResource(R.drawable.shape_round_blue_5798f2_with_white_ffffff_8dp);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval.setBackgroundResource(R.drawable.shape_oval_blue_5798f2_with_blue_5798f2);
        tv_activity_member_services_audition_management_new_fragment_transfer_audition_no.setTextColor(getResources().getColor(R.color.blue_5798F2));
        ll_activity_member_services_audition_management_new_fragment_attend_layout = (LinearLayout) view.findViewById(R.id.ll_activity_member_services_audition_management_new_fragment_attend_layout);
        // Teacher and time rows stay hidden until a real class is selected and getClassIdList
        // fills them.
        ll_activity_member_services_audition_management_new_fragment_attend_layout.setVisibility(View.GONE);
        tv_activity_member_services_audition_management_new_fragment_attend_teacher = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_attend_teacher);
        tv_activity_member_services_audition_management_new_fragment_attend_date = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_attend_date);
        tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
        tv_activity_member_services_audition_management_new_fragment_submit = (TextView) view.findViewById(R.id.tv_activity_member_services_audition_management_new_fragment_submit);
        tv_activity_member_services_audition_management_new_fragment_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Several ids share a case so a row, its label or its dot all
        // behave the same.
        switch (v.getId()) {
            case R.id.tv_activity_member_services_audition_management_new_fragment_school_name: // 点击校区
                // The arrow toggles on every tap, even before the campus list has loaded; the
                // dismiss listener resets it once the popup exists.
                if (arrowheadFlag1 == 0) {
                    iv_activity_member_services_audition_management_new_fragment_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_member_services_audition_management_new_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
                    arrowheadFlag1 = 0;
                }
                // Shown only once the campus list has loaded and only if not already open. It
                // drops below the label with a 10 px vertical offset.
                if (branchCampusPopupWindow != null) {
                    if (!branchCampusPopupWindow.isShowing()) {
                        branchCampusPopupWindow.showAsDropDown(tv_activity_member_services_audition_management_new_fragment_school_name, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_member_services_audition_management_new_fragment_birthday: // 学员生日
            // The picker is opened at the date currently shown in the label, so it starts from the
            // last chosen value or today.
            case R.id.tv_activity_member_services_audition_management_new_fragment_birthday:
                customBirthdayDatePicker.show(tv_activity_member_services_audition_management_new_fragment_birthday.getText().toString());
                break;
            case R.id.rl_activity_member_services_audition_management_new_fragment_audition_date: // 试听日期
            case R.id.tv_activity_member_services_audition_management_new_fragment_audition_date:
                customAuditionDatePicker.show(tv_activity_member_services_audition_management_new_fragment_audition_date.getText().toString());
                break;
            case R.id.rl_activity_member_services_audition_management_new_fragment_audition_class: // 选择试听班级
            case R.id.tv_activity_member_services_audition_management_new_fragment_audition_class:
                // Opens the class list under the class row once a class load has succeeded at
                // least once.
                if (classGradesPopupWindow != null) {
                    if (!classGradesPopupWindow.isShowing()) {
                        classGradesPopupWindow.showAsDropDown(rl_activity_member_services_audition_management_new_fragment_audition_class, 0, 10);
                    }
                }
                break;
            case R.id.ll_activity_member_services_audition_management_new_fragment_transfer_audition_no: // 是否转校试听
            case R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_no:
            case R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval:
                // Acts only when "yes" is selected, switching to "no"; tapping "no" again while it
                // is already selected changes nothing.
                if (transferAuditionFlag == 1) { // 否
                    transferAuditionFlag = 0;
                    ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval.setBackgroundResource(R.drawable.shape_oval_gray_9a9fae_with_white_ffffff);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setTextColor(getResources().getColor(R.color.gray_9a9fae));
                    ll_activity_member_services_audition_management_new_fragment_transfer_audition_no.setBackgroundResource(R.drawable.shape_round_blue_5798f2_with_white_ffffff_8dp);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval.setBackgroundResource(R.drawable.shape_oval_blue_5798f2_with_blue_5798f2);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_no.setTextColor(getResources().getColor(R.color.blue_5798F2));
                }
                break;
            case R.id.ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes: // 是否转校试听
            case R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes:
            case R.id.tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval:
                // Mirror of the "no" case: it only switches from 0 to 1 and recolours both pairs,
                // so repeated taps are no-ops.
                if (transferAuditionFlag == 0) { // 是
                    transferAuditionFlag = 1;
                    ll_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setBackgroundResource(R.drawable.shape_round_blue_5798f2_with_white_ffffff_8dp);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes_oval.setBackgroundResource(R.drawable.shape_oval_blue_5798f2_with_blue_5798f2);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    ll_activity_member_services_audition_management_new_fragment_transfer_audition_no.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_no_oval.setBackgroundResource(R.drawable.shape_oval_gray_9a9fae_with_white_ffffff);
                    tv_activity_member_services_audition_management_new_fragment_transfer_audition_no.setTextColor(getResources().getColor(R.color.gray_9a9fae));
                }
                break;
            case R.id.tv_activity_member_services_audition_management_new_fragment_submit: // 提交
                // Ignores a quick repeated tap so that one press does not start two save requests.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The checks run in order and stop at the first failure. With both student
                    // name and phone empty, only the student-name toast appears.
                    if ("".equals(et_activity_member_services_audition_management_new_fragment_input_student_name_keyword.getText().toString().trim())) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请输入学员姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword.getText().toString().trim())) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请输入学员家长姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(et_activity_member_services_audition_management_new_fragment_input_phone_keyword.getText().toString().trim())) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请输入联系方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The class label is empty both before any choice and after the placeholder is
                    // picked, so this single check rejects both cases.
                    if ("".equals(tv_activity_member_services_audition_management_new_fragment_audition_class.getText().toString().trim())) {
                        Toast.makeText(MemberServicesAuditionManagementActivity.instance, "请选择试听班级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached only when all four required values are present; the birthday and
                    // audition date always have a value from their defaults.
                    saveNewAudition();
                }
                break;
            default:
                break;
        }
    }

    // 获取校区列表
    public void getSchoolList() {
        // The dialog opens on the calling thread before the worker starts. Each failure path
        // closes it, and on success it stays up until the chained class request closes it.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        // The worker thread only builds the request and enqueues it; OkHttp then delivers the
        // callback on its own background thread.
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/memberService/getSchools";
            System.out.println(url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On connection failure only the log and the dialog change; the campus lists
                    // and popup keep their previous content.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before it is closed, so the UI-thread
                    // code below works only on this copy.
                    String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                        // JSON parsing and widget updates are posted to the activity's UI thread
                        // because this callback runs off the main thread.
                        MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                            try {
                                // This endpoint reports success with code "200", whereas the
                                // class, teacher and save endpoints here use "0".
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are cleared before refilling so a repeated
                                        // load does not append duplicates, and they stay
                                        // index-aligned.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Every entry must provide schId and schName; both
                                                // are trimmed before being stored.
                                                PopupWindowListBean bean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(), list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(bean);
                                            }
                                            // The first campus is preselected. For entries A
                                            // (schId 5) and B (schId 7), the label shows A and
                                            // schoolId becomes "5".
                                            tv_activity_member_services_audition_management_new_fragment_school_name.setText(listSchool.get(0));
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            // The class list is loaded for the preselected campus
                                            // and today's audition date; it shows the dialog again
                                            // and closes it when done.
                                            getClassGradesList();
                                            // The popup is built after the lists are filled
                                            // because its adapter is handed the listSchool
                                            // reference.
                                            initBranchCampusPopupWindow();
                                        } else {
                                            // An empty campus list leaves the label, schoolId and
                                            // popup unset and just closes the dialog.
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A non-success code shows the server's msg field; a response
                                    // without msg throws JSONException and lands in the catch
                                    // below.
                                    Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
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

    // 校区弹框
    private void initBranchCampusPopupWindow() {
        // 获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(MemberServicesAuditionManagementActivity.instance);
        // 这个布局就是popupwindow显示的ui布局
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.eject_popupwindow_layout, null);
        // Builds the campus popup over listSchool. The list is one shared instance, so later
        // reloads refill the same list this adapter shows.
        ListView listView = contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(MemberServicesAuditionManagementActivity.instance, listSchool);
        listView.setAdapter(mAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A pick sets schoolId from the bean at the same position, then resets the form to its
        // initial values so nothing entered for the old campus carries over.
        listView.setOnItemClickListener((parent, view, position, id) -> { // 点击第几个
            mAdapter.setSelectedItem(position);
            String name = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_member_services_audition_management_new_fragment_school_name.setText(name);

            // Names, phone, adviser and class label are cleared, both dates return to today, and
            // the attend rows are hidden again.
            et_activity_member_services_audition_management_new_fragment_input_student_name_keyword.setText("");
            et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword.setText("");
            birthday = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
            tv_activity_member_services_audition_management_new_fragment_birthday.setText(birthday);
            et_activity_member_services_audition_management_new_fragment_input_phone_keyword.setText("");
            auditionDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
            tv_activity_member_services_audition_management_new_fragment_audition_date.setText(auditionDate);
            tv_activity_member_services_audition_management_new_fragment_audition_class.setText("");
            et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword.setText("");
            ll_activity_member_services_audition_management_new_fragment_attend_layout.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);

            // Reloads the classes for the newly chosen campus with the reset audition date.
            getClassGradesList();
            // After closing, the arrow and its flag return to the down state so the next label tap
            // flips it to up.
            branchCampusPopupWindow.dismiss();
            iv_activity_member_services_audition_management_new_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
            arrowheadFlag1 = 0;
        });
        // Width comes from the x500 dimension and height wraps the list; the same sizing is used
        // for the class popup.
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(contentView);
        // A background drawable is set together with focusable and outside-touchable, so a tap
        // outside the popup closes it.
        Drawable drawable = ContextCompat.getDrawable(MemberServicesAuditionManagementActivity.instance, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        branchCampusPopupWindow.setFocusable(true);                 // 设置是否获得焦点
        branchCampusPopupWindow.setOutsideTouchable(true);   // 设置外部是否可点击
        // Closing by any route, including an outside tap, resets the arrow so its state stays in
        // step with the popup.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_member_services_audition_management_new_fragment_arrowhead.setImageResource(R.mipmap.audition_down_pic);
            arrowheadFlag1 = 0;
        });
    }

    // 学员生日选择器初始化
    private void initBirthdayDatePicker() {
        // The birthday range runs from a fixed parsed start date to the current time plus a fixed
        // millisecond offset; both bounds are computed once when the picker is built.
        final long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        final long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        // The callback formats the chosen timestamp with the same long2Str flag as the default
        // value and shows it in the label.
        customBirthdayDatePicker = new CustomDatePicker(getActivity(), timestamp -> {
            birthday = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_member_services_audition_management_new_fragment_birthday.setText(birthday);
        }, beginTimestamp, endTimestamp);
        // These four settings are set identically on the audition date picker.
        customBirthdayDatePicker.setCancelable(false);
        customBirthdayDatePicker.setCanShowPreciseTime(false);
        customBirthdayDatePicker.setScrollLoop(false);
        customBirthdayDatePicker.setCanShowAnim(false);
    }

    // 试听日期选择器初始化
    private void initAuditionDatePicker() {
        // Same bounds as the birthday picker, computed at build time rather than each time it
        // opens.
        final long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        final long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        // Timetables are loaded per date, so a new audition date drops the current class choice
        // before the reload.
        customAuditionDatePicker = new CustomDatePicker(getActivity(), timestamp -> {
            auditionDate = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_member_services_audition_management_new_fragment_audition_date.setText(auditionDate);
            // Label, both ids and both attend rows are cleared so a class chosen for the previous
            // date cannot be submitted with the new one.
            tv_activity_member_services_audition_management_new_fragment_audition_class.setText("");
            timetableId = "";
            classGradesId = "";
            tv_activity_member_services_audition_management_new_fragment_attend_teacher.setText("");
            tv_activity_member_services_audition_management_new_fragment_attend_teacher.setVisibility(View.GONE);
            tv_activity_member_services_audition_management_new_fragment_attend_date.setText("");
            tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
            // Both lists are emptied together so they stay index-aligned until getClassGradesList
            // refills them and rebuilds the popup.
            listClassGradesBean.clear();
            listClassGrades.clear();

            // Fetches the timetable for schoolId and the newly chosen date.
            getClassGradesList();
        }, beginTimestamp, endTimestamp);
        customAuditionDatePicker.setCancelable(false);
        customAuditionDatePicker.setCanShowPreciseTime(false);
        customAuditionDatePicker.setScrollLoop(false);
        customAuditionDatePicker.setCanShowAnim(false);
    }

    // 获取班级列表
    public void getClassGradesList() {
        // Shows the wait dialog; every branch of the response handling below closes it.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        new Thread(() -> {
            // The URL reads schoolId and auditionDate when the worker runs, so it uses whatever
            // values are current at that moment; type is always 1.
            String url = "https://www.school-app.example/administration/teaching/studentaudition/selectClassTimetableApp?schId=" + schoolId + "&classDate=" + auditionDate + "&type=1";
            System.out.println(url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();
                        MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                            try {
                                // Success here is code "0"; any other code shows the server msg
                                // and leaves the lists as they were.
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    // Lists are cleared on every successful response, so an empty
                                    // or missing data field leaves them empty without rebuilding
                                    // the popup.
                                    listClassGrades.clear();
                                    listClassGradesBean.clear();
                                    if (data != null && !"".equals(data)) {
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            // The placeholder with empty ids goes first. For
                                            // classes X and Y, the names become ["请选择", X, Y], so
                                            // picking position 2 uses the bean for Y.
                                            AuditionClassListBean bean = new AuditionClassListBean("", "", "请选择", "");
                                            listClassGrades.add("请选择");
                                            listClassGradesBean.add(bean);
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry must carry id (the timetable id),
                                                // claId, claName and claType; all are trimmed.
                                                AuditionClassListBean bean1 = new AuditionClassListBean(list.get(i).get("id").toString().trim(), list.get(i).get("claId").toString().trim(), list.get(i).get("claName").toString().trim(), list.get(i).get("claType").toString().trim());
                                                listClassGrades.add(list.get(i).get("claName").toString().trim());
                                                listClassGradesBean.add(bean1);
                                            }
                                            // A fresh popup replaces the previous one on each
                                            // successful non-empty load, and it is what the class
                                            // row opens from then on.
                                            initClassGradesPopupWindow();
                                        }
                                    }
                                    // Closes the dialog for both the filled and the empty-data
                                    // outcome of a success code.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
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

    // 班级弹框
    private void initClassGradesPopupWindow() {
        // 获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // 这个布局就是popupwindow显示的ui布局
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.eject_popupwindow_layout, null);

        // The adapter shows listClassGrades, and setSelectedItem(-1) starts with no row
        // highlighted.
        ListView listView = contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(getActivity(), listClassGrades);
        listView.setAdapter(mAdapter);
        mAdapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Ids are copied from the bean at the clicked position, so choosing the placeholder sets
        // timetableId and classGradesId to empty strings.
        listView.setOnItemClickListener((parent, view, position, id) -> { // 点击第几个
            mAdapter.setSelectedItem(position);
            String name = listClassGrades.get(position);
            timetableId = listClassGradesBean.get(position).getId();
            classGradesId = listClassGradesBean.get(position).getClassId();
            String className = listClassGradesBean.get(position).getClassName();
            String classType = listClassGradesBean.get(position).getClassType();

            // 第0项为“请选择”占位项
            if (position == 0) {
                tv_activity_member_services_audition_management_new_fragment_audition_class.setText("");
                ll_activity_member_services_audition_management_new_fragment_attend_layout.setVisibility(View.GONE);
                tv_activity_member_services_audition_management_new_fragment_attend_teacher.setText("");
                tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
                tv_activity_member_services_audition_management_new_fragment_attend_date.setText("");
            } else {
                // A real class shows its name, reveals the attend rows and asks the server for the
                // teacher and time of this timetable entry.
                tv_activity_member_services_audition_management_new_fragment_audition_class.setText(name);
                ll_activity_member_services_audition_management_new_fragment_attend_layout.setVisibility(View.VISIBLE);
                tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.VISIBLE);
                getClassIdList(timetableId);
            }

            // The popup closes after either branch.
            classGradesPopupWindow.dismiss();
        });
        // Same width, background, focus and outside-touch settings as the campus popup, so an
        // outside tap closes it too.
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        classGradesPopupWindow.setContentView(contentView);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        classGradesPopupWindow.setFocusable(true);                 // 设置是否获得焦点
        classGradesPopupWindow.setOutsideTouchable(true);   // 设置外部是否可点击

        classGradesPopupWindow.setOnDismissListener(() -> {
            classGradesPopupWindow.dismiss();
        });
    }

    // 上课教师
    public void getClassIdList(String timetableId) {
        // The parameter is the timetable id of the picked entry; it is inserted unencoded as the
        // id query value.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        new Thread(() -> {
            String url = "https://www.school-app.example/administration/teaching/studentaudition/getClassId?id=" + timetableId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();
                        MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                            try {
                                // Only code "0" updates the rows; any other code shows the server
                                // msg.
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // data is parsed as one object. A null or empty map
                                        // changes no rows and only closes the dialog.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            map.get("empId").toString().trim();
                                            // The remaining values must be present; all are
                                            // trimmed before the emptiness checks below.
                                            String teacherName = map.get("empName").toString().trim();
                                            String attendDate = map.get("classDate").toString().trim();
                                            String attendStartTime = map.get("classTimeStart").toString().trim();
                                            String attendEndTime = map.get("classTimeEnd").toString().trim();
                                            // An empty teacher name hides the teacher and time
                                            // rows, closes the wait dialog and returns early.
                                            if ("".equals(teacherName)) {
                                                Tools.showToastStr("上课教师姓名为空！");
                                                tv_activity_member_services_audition_management_new_fragment_attend_teacher.setVisibility(View.GONE);
                                                tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
                                                Tools.dismissWaitDialog();
                                                return;
                                            }
                                            // Any one missing time part hides the time row but
                                            // still shows the teacher, then closes the dialog and
                                            // returns.
                                            if ("".equals(attendDate) || "".equals(attendStartTime) || "".equals(attendEndTime)) {
                                                Tools.showToastStr("上课时间为空！");
                                                tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
                                                tv_activity_member_services_audition_management_new_fragment_attend_teacher.setVisibility(View.VISIBLE);
                                                tv_activity_member_services_audition_management_new_fragment_attend_teacher.setText("上课教师：" + teacherName);
                                                Tools.dismissWaitDialog();
                                                return;
                                            }
                                            tv_activity_member_services_audition_management_new_fragment_attend_teacher.setVisibility(View.VISIBLE);
                                            tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.VISIBLE);
                                            tv_activity_member_services_audition_management_new_fragment_attend_teacher.setText("上课教师：" + teacherName);
                                            // Teacher "T", date value D, start 09:00 and end 10:30
                                            // produce "上课教师：T" and "上课时间：D 09:00-10:30".
                                            tv_activity_member_services_audition_management_new_fragment_attend_date.setText("上课时间：" + attendDate + " " + attendStartTime + "-" + attendEndTime);
                                        }
                                    } else {
                                        // An empty data string hides both rows while the attend
                                        // layout itself stays visible.
                                        tv_activity_member_services_audition_management_new_fragment_attend_teacher.setVisibility(View.GONE);
                                        tv_activity_member_services_audition_management_new_fragment_attend_date.setVisibility(View.GONE);
                                    }
                                    // Closes the dialog after a complete fill, an empty map or
                                    // empty data.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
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

    // 点击提交，保存试听班级信息
    public void saveNewAudition() {
        // The dialog is closed by the UI-thread result handler, by the server-error path, or by
        // showSaveFailed.
        Tools.showWaitDialog(MemberServicesAuditionManagementActivity.instance);
        // A plain worker thread is used because CustomerHttpClient.post is called synchronously
        // here and its result handled inline.
        new Thread() {
            public void run() {
                try {
                    // 请求地址
                    String url = "https://www.school-app.example/administration/teaching/studentaudition/saveAuditionAppNew";
                    // schoolId, birthday and timetableId come from fields set by the pickers and
                    // popups; the text fields are read and trimmed at send time.
                    BasicNameValuePair schoolIdBean = new BasicNameValuePair("schoolId", schoolId);
                    BasicNameValuePair studentName = new BasicNameValuePair("studentName", et_activity_member_services_audition_management_new_fragment_input_student_name_keyword.getText().toString().trim());
                    BasicNameValuePair birthdayBean = new BasicNameValuePair("studentBirthday", birthday);
                    BasicNameValuePair relationName = new BasicNameValuePair("relationName", et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword.getText().toString().trim());
                    BasicNameValuePair phoneNumber = new BasicNameValuePair("relationHandset", et_activity_member_services_audition_management_new_fragment_input_phone_keyword.getText().toString().trim());
                    BasicNameValuePair educationalAdvisor = new BasicNameValuePair("employeeName", et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword.getText().toString().trim());
                    BasicNameValuePair classTimetableIdBean = new BasicNameValuePair("classTimetableId", timetableId);
                    // auditionType is always "1" for requests sent from this form.
                    BasicNameValuePair auditionTypeBean = new BasicNameValuePair("auditionType", "1");
                    // createUser uses the same stored userId that the GET requests send as a
                    // header.
                    BasicNameValuePair createUserBean = new BasicNameValuePair("createUser", PrivateShardedPreference.getInstance(MemberServicesAuditionManagementActivity.instance).getString("userId", ""));
                    // transferAuditionFlag is sent as "0" or "1".
                    BasicNameValuePair isChangeSchoolBean = new BasicNameValuePair("isChangeSchool", String.valueOf(transferAuditionFlag));

                    // All ten pairs are passed in a single call; a null result is treated as a
                    // failed submit.
                    String result = CustomerHttpClient.post(MemberServicesAuditionManagementActivity.instance, url, schoolIdBean, studentName, birthdayBean, relationName, phoneNumber, educationalAdvisor, classTimetableIdBean, auditionTypeBean, createUserBean, isChangeSchoolBean);
                    if (result != null) {
                        MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    // On success the host activity gets RESULT_OK and is finished,
                                    // so the screen that started it can tell a new audition was
                                    // saved.
                                    MemberServicesAuditionManagementActivity.instance.setResult(Activity.RESULT_OK);
                                    MemberServicesAuditionManagementActivity.instance.finish();
                                    Tools.dismissWaitDialog();
                                } else {
                                    // On an error code the server msg is shown and the form stays
                                    // filled so the user can correct and resubmit.
                                    Toast.makeText(MemberServicesAuditionManagementActivity.instance, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        showSaveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailed();
                }
            }
        }.start();
    }

    /**
     * Called from the worker thread, so the toast and dialog close are posted to the activity's UI
     * thread.
     */
    private void showSaveFailed() {
        MemberServicesAuditionManagementActivity.instance.runOnUiThread(() -> {
            Toast.makeText(MemberServicesAuditionManagementActivity.instance, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            Tools.dismissWaitDialog();
        });
    }


    /**
     * The pickers are created in initUI only when the view is first inflated, so each is checked
     * for null before its onDestroy is called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁日期选择器
        if (customBirthdayDatePicker != null) {
            customBirthdayDatePicker.onDestroy();
        }
        if (customAuditionDatePicker != null) {
            customAuditionDatePicker.onDestroy();
        }
    }
}
