/*
 * Lets a user arrange make-up lessons ahead of time: pick a target class and one of its sessions,
 * search enrolled students by group or by name, pick one listed session per student, then submit
 * the chosen student and session pairs. Three chained pickers (class, session, group) are filled
 * by GET requests. Their JSON replies are parsed on the main thread into parallel name and bean
 * lists that back PopupWindows. Search results form a two-level list of student beans holding
 * session child beans, and each confirmed choice is copied into a separate top list that getUpList
 * redraws. Selection state is carried in "0"/"1" string flags, and each change replaces a bean
 * with a rebuilt copy before the adapter is notified. Submit posts the top list as JSON and
 * finishes with RESULT_OK on a "200" reply.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AdvanceInterpolationDownParentAdapter;
import com.dalravan.tt.adapter.AdvanceInterpolationUpAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AdvanceInterpolationDownChildBean;
import com.dalravan.tt.javabean.AdvanceInterpolationDownParentBean;
import com.dalravan.tt.javabean.AdvanceInterpolationUpBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own picker rows, labels, search and submit controls. Fields
 * are changed on the main thread: each network callback passes its work to runOnUiThread before it
 * touches them.
 */
public class AdvanceInterpolationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Class picker row and its label. An empty label means no class is chosen, and the session
     * picker, group picker, search and submit all check that before doing anything.
     */
    private RelativeLayout rl_activity_advance_interpolation_class_select;
    private TextView tv_activity_advance_interpolation_class_select;
    /**
     * Null until the first class list reply arrives. While it is null a tap on the class row does
     * nothing.
     */
    private PopupWindow selectClassPopupWindow;
    /**
     * Kept parallel with listSelectClass: index i in both lists is the same class. The bean holds
     * the id and the name, and the string list feeds the popup adapter.
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Id of the chosen class. getDownList sends it as makeUpClassId.
     */
    private String classId = "";
    private RelativeLayout rl_activity_advance_interpolation_class_time_select;
    private TextView tv_activity_advance_interpolation_class_time_select;
    /**
     * Reset to null whenever another class is chosen and rebuilt once that class's session list
     * arrives, so a stale session list is never shown.
     */
    private PopupWindow selectClassTimePopupWindow;
    /**
     * Parallel session lists, in the same index pairing as the class lists, holding at most six
     * entries.
     */
    private List<PopupWindowListBean> listSelectClassTimeBean = new ArrayList<>();
    private List<String> listSelectClassTime = new ArrayList<>();
    /**
     * Id of the chosen session. It becomes the timeTableId form field in saveMakeUpEarly.
     */
    private String classTimeId = "";
    private MyRecycleView rlv_activity_advance_interpolation_top_list;
    /**
     * Top list of confirmed choices, one entry per student and session. Submit serializes it,
     * getDownList reads it to restore flags on fresh results, and a tap on a session checks it to
     * refuse a second entry for the same student.
     */
    private List<AdvanceInterpolationUpBean> listAdvanceInterpolationUpBean = new ArrayList<>();
    private AdvanceInterpolationUpAdapter advanceInterpolationUpAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RelativeLayout rl_activity_advance_interpolation_class_grades_select;
    private TextView tv_activity_advance_interpolation_class_grades_select;
    private PopupWindow classGradesPopupWindow;
    /**
     * Group lists. Index 0 holds a placeholder with an empty id, so server row i sits at position
     * i + 1.
     */
    private List<PopupWindowListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Id of the chosen group. It is empty while no group or the placeholder is chosen, and
     * getDownList sends it as classId.
     */
    public String classGradesId = "";
    private EditText et_activity_advance_interpolation_keyword;
    private TextView tv_activity_advance_interpolation_inquire_about;
    /**
     * Set to 1 just before getUpList so that getUpList follows up with getDownList. getUpList sets
     * it back to 0 once it has started that search.
     */
    private int isPressSearch = 0;
    private MyRecycleView mrlv_activity_advance_interpolation_down_list;
    /**
     * Search results: one parent bean per student, each holding its session beans. A parent
     * isSelect of "1" means that student's choice is already in the top list.
     */
    private List<AdvanceInterpolationDownParentBean> listAdvanceInterpolationDownParentBean = new ArrayList<>();
    /**
     * Scratch reference used while a getDownList reply is parsed. Each student gets a new list
     * assigned here, so parents never share a child list.
     */
    private List<AdvanceInterpolationDownChildBean> listAdvanceInterpolationDownChildBean;
    private AdvanceInterpolationDownParentAdapter advanceInterpolationDownParentAdapter;
    private Button bt_activity_advance_interpolation_submit;
    /**
     * Pending choice built when a session is tapped. The student's select button copies it into
     * the top list, and it is not cleared afterwards.
     */
    private AdvanceInterpolationUpBean advanceInterpolationUpBean;
    private int recycleViewId = 100000;
    /**
     * Set to 1 in the select listener when the tapped student has a session flagged "1".
     */
    private int isPress = 0;
    /**
     * Handed to the down adapter when it is built. It is set to 2 when a top entry is deleted and
     * to 1 when a search runs.
     */
    private int isOperate = 1;
    /**
     * Select button of the student row that was tapped most recently.
     */
    private TextView tv_item_list_advance_interpolation_down_parent_select;
    /**
     * Rebuilt on every submit. It holds the maps that Gson turns into the jsonStr form field.
     */
    private List<Map<String,Object>> listId;
    /**
     * Upper bound on the sessions shown per student in the search results. For example, a student
     * with 9 sessions shows only the first 6.
     */
    private int advanceImputationQuantity = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_interpolation);

        // initUI looks up views from the layout set above, so it must come after setContentView.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Looks up views, wires click listeners, configures both RecyclerViews, starts the class list
     * request and installs the down adapter.
     */
    public void initUI() {
        Tools.titleText(this,R.color.status_bar_color,R.color.white_ffffff,"提前插补",R.color.black_333333,"是",R.mipmap.back_black,"否","",0);

        // The submit button uses this activity as its listener. onClick tells the sources apart by
        // view id.
        bt_activity_advance_interpolation_submit = (Button)findViewById(R.id.bt_activity_advance_interpolation_submit);
        bt_activity_advance_interpolation_submit.setOnClickListener(this);

        rl_activity_advance_interpolation_class_select = (RelativeLayout)findViewById(R.id.rl_activity_advance_interpolation_class_select);
        rl_activity_advance_interpolation_class_select.setOnClickListener(this);
        tv_activity_advance_interpolation_class_select = (TextView)findViewById(R.id.tv_activity_advance_interpolation_class_select);
        // The row and its label share one listener case, so a tap on either opens the same picker.
        tv_activity_advance_interpolation_class_select.setOnClickListener(this);

        rl_activity_advance_interpolation_class_time_select = (RelativeLayout)findViewById(R.id.rl_activity_advance_interpolation_class_time_select);
        rl_activity_advance_interpolation_class_time_select.setOnClickListener(this);
        tv_activity_advance_interpolation_class_time_select = (TextView)findViewById(R.id.tv_activity_advance_interpolation_class_time_select);
        tv_activity_advance_interpolation_class_time_select.setOnClickListener(this);

        // The reply to this request is handed to runOnUiThread from another thread. It therefore
        // runs only after this main-thread work returns, by which point both lists are set up.
        getPopClassList();

        rlv_activity_advance_interpolation_top_list = (MyRecycleView)findViewById(R.id.rlv_activity_advance_interpolation_top_list);
        // A LayoutManager can serve only one RecyclerView, so each list gets a new one.
        mLinearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        rlv_activity_advance_interpolation_top_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_advance_interpolation_top_list.addItemDecoration(dividerItemDecoration);
        // DefaultItemAnimator animates the notifyItemChanged calls made when selection flags
        // change.
        rlv_activity_advance_interpolation_top_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_advance_interpolation_top_list.getItemDecorationCount() > 0) {
            rlv_activity_advance_interpolation_top_list.removeItemDecorationAt(0);
        }


        rl_activity_advance_interpolation_class_grades_select = (RelativeLayout)findViewById(R.id.rl_activity_advance_interpolation_class_grades_select);
        rl_activity_advance_interpolation_class_grades_select.setOnClickListener(this);
        tv_activity_advance_interpolation_class_grades_select = (TextView) findViewById(R.id.tv_activity_advance_interpolation_class_grades_select);
        tv_activity_advance_interpolation_class_grades_select.setOnClickListener(this);

        et_activity_advance_interpolation_keyword = (EditText)findViewById(R.id.et_activity_advance_interpolation_keyword);
        tv_activity_advance_interpolation_inquire_about = (TextView)findViewById(R.id.tv_activity_advance_interpolation_inquire_about);
        tv_activity_advance_interpolation_inquire_about.setOnClickListener(this);

        mrlv_activity_advance_interpolation_down_list = (MyRecycleView)findViewById(R.id.mrlv_activity_advance_interpolation_down_list);
        // After this line the field refers to the down list's manager.
        mLinearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        mrlv_activity_advance_interpolation_down_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration1.setDivider(R.color.white_ffffff);
        mrlv_activity_advance_interpolation_down_list.addItemDecoration(dividerItemDecoration1);
        mrlv_activity_advance_interpolation_down_list.setItemAnimator(new DefaultItemAnimator());
        if (mrlv_activity_advance_interpolation_down_list.getItemDecorationCount() > 0) {
            mrlv_activity_advance_interpolation_down_list.removeItemDecorationAt(0);
        }


        // Needs the down list view found above, because it attaches the adapter to that view.
        initAdapter();
    }

    /**
     * Builds the down adapter over the listAdvanceInterpolationDownParentBean field itself. Later
     * clear, add and set calls on that list, followed by a notify, update the rows. Two listeners
     * are wired: one for a student's select button and one for taps on a session.
     */
    public void initAdapter() {
        advanceInterpolationDownParentAdapter = new AdvanceInterpolationDownParentAdapter(AdvanceInterpolationActivity.this,listAdvanceInterpolationDownParentBean,isOperate);
        mrlv_activity_advance_interpolation_down_list.setAdapter(advanceInterpolationDownParentAdapter);
        // Runs when a student's select button is tapped. It confirms that student's pending
        // session into the top list, or resets the flags when no session is picked.
        advanceInterpolationDownParentAdapter.setOnSelectClickListener((parent, view, position) -> {
            // Until some session has been tapped there is no pending choice, so the only response
            // is a toast asking for a session.
            if (advanceInterpolationUpBean !=null) {
                isPress = 0;
                // The button is disabled first. Only an unconfirmed student (isSelect "0") turns
                // it back on, so a confirmed row stays locked.
                tv_item_list_advance_interpolation_down_parent_select = (TextView)view.findViewById(R.id.tv_item_list_advance_interpolation_down_parent_select);
                tv_item_list_advance_interpolation_down_parent_select.setClickable(false);
                tv_item_list_advance_interpolation_down_parent_select.setEnabled(false);
                if ("0".equals(listAdvanceInterpolationDownParentBean.get(position).getIsSelect())) {
                    tv_item_list_advance_interpolation_down_parent_select.setClickable(true);
                    tv_item_list_advance_interpolation_down_parent_select.setEnabled(true);
                    // Scans the tapped student's sessions. isPress becomes 1 if any of them is
                    // flagged "1".
                    for (int i=0;i<listAdvanceInterpolationDownParentBean.get(position).getListAdvanceInterpolationDownChildBean().size();i++) {
                        if ("1".equals(listAdvanceInterpolationDownParentBean.get(position).getListAdvanceInterpolationDownChildBean().get(i).getIsSelect())) {
                            isPress = 1;
                        }
                    }
                    // No session flagged for this student: every unconfirmed student has its
                    // session flags and parent flag reset to "0", and the toast asks the user to
                    // choose. Confirmed students are skipped and keep their flags.
                    if (isPress == 0) {
                        for (int i=0;i<listAdvanceInterpolationDownParentBean.size();i++) {
                            if ("0".equals(listAdvanceInterpolationDownParentBean.get(i).getIsSelect())) {
                                for (int j=0;j<listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().size();j++) {
                                    AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getId(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassDate(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeStart(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeEnd(),"0");
                                    listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().set(j,advanceInterpolationDownChildBean);
                                }
                                AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(listAdvanceInterpolationDownParentBean.get(i).getClassId(),listAdvanceInterpolationDownParentBean.get(i).getClassName(),listAdvanceInterpolationDownParentBean.get(i).getStudentId(),listAdvanceInterpolationDownParentBean.get(i).getStudentName(),listAdvanceInterpolationDownParentBean.get(i).getPhone(),"0",listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean());
                                listAdvanceInterpolationDownParentBean.set(i,advanceInterpolationDownParentBean);
                                // Each reset row is redrawn on its own rather than reloading the
                                // whole list.
                                advanceInterpolationDownParentAdapter.notifyItemChanged(i);
                            }
                        }
                        Tools.showToastStr("请选择缺勤日期和时间！");
                    }else {
                        // Marks the student as confirmed by rebuilding the parent with "1", then
                        // paints the button blue with white text.
                        AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(listAdvanceInterpolationDownParentBean.get(position).getClassId(),listAdvanceInterpolationDownParentBean.get(position).getClassName(),listAdvanceInterpolationDownParentBean.get(position).getStudentId(),listAdvanceInterpolationDownParentBean.get(position).getStudentName(),listAdvanceInterpolationDownParentBean.get(position).getPhone(),"1",listAdvanceInterpolationDownParentBean.get(position).getListAdvanceInterpolationDownChildBean());
                        listAdvanceInterpolationDownParentBean.set(position,advanceInterpolationDownParentBean);
                        tv_item_list_advance_interpolation_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
                        tv_item_list_advance_interpolation_down_parent_select.setTextColor(getResources().getColor(R.color.white_ffffff));

                        // The pending bean joins the top list. When isPressSearch is 0, getUpList
                        // only redraws the top list and closes the wait dialog.
                        listAdvanceInterpolationUpBean.add(advanceInterpolationUpBean);
                        getUpList();
                    }
                }else {
                    // A confirmed student's button stays disabled.
                    tv_item_list_advance_interpolation_down_parent_select.setClickable(false);
                    tv_item_list_advance_interpolation_down_parent_select.setEnabled(false);
                }
            }else {
                Tools.showToastStr("请选择缺勤日期和时间！");
            }

        });

        // Runs when a session inside a student row is tapped. parentPosition is the student row,
        // childPosition is the session row, and parentAdapter is that row's inner adapter.
        advanceInterpolationDownParentAdapter.setOnChildItemClickListener((parentPosition,parentAdapter, childPosition) -> {
            Tools.showWaitDialog(AdvanceInterpolationActivity.this);
            //判断同一学员不同班级只能安排一个班级的插补，不能安排多个班级的插补
            for (int k=0;k<listAdvanceInterpolationUpBean.size();k++) {
                // Matches on studentId alone, so the same student listed again under another class
                // is refused as well. The early return leaves every flag unchanged and closes the
                // wait dialog itself.
                String studentId = listAdvanceInterpolationDownParentBean.get(parentPosition).getStudentId();
                if (listAdvanceInterpolationUpBean.get(k).getStudentId().equals(studentId)) {
                    Tools.showToastStr("同一学员不同班级，只能安排一个班级的插补");
                    Tools.dismissWaitDialog();
                    return;
                }
            }
            // Walks every student. Confirmed students (isSelect "1") are skipped entirely and keep
            // their flags.
            for (int i=0;i<listAdvanceInterpolationDownParentBean.size();i++) {
                if ("0".equals(listAdvanceInterpolationDownParentBean.get(i).getIsSelect())) {
                    // In the tapped row, only the tapped session is set to "1" and the others to
                    // "0". For example, a tap on session 2 of 4 gives flags 0,0,1,0.
                    if (i == parentPosition) {
                        for (int j=0;j<listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().size();j++) {
                            if (j == childPosition) {
                                AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getId(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassDate(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeStart(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeEnd(),"1");
                                listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().set(j,advanceInterpolationDownChildBean);
                                // Highlights the tapped session in the inner list.
                                parentAdapter.setSelectedItem(childPosition);

                                // The parent is rebuilt with its existing flag so that its row
                                // reflects the new child flags.
                                AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(listAdvanceInterpolationDownParentBean.get(i).getClassId(),listAdvanceInterpolationDownParentBean.get(i).getClassName(),listAdvanceInterpolationDownParentBean.get(i).getStudentId(),listAdvanceInterpolationDownParentBean.get(i).getStudentName(),listAdvanceInterpolationDownParentBean.get(i).getPhone(),listAdvanceInterpolationDownParentBean.get(i).getIsSelect(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean());
                                listAdvanceInterpolationDownParentBean.set(i,advanceInterpolationDownParentBean);

                                advanceInterpolationDownParentAdapter.notifyItemChanged(i);

                                // Builds the pending choice from the tapped session's id, the
                                // student's id and name, the class name, and a label of the form
                                // "date start-end". For example, start 08:00 and end 09:30 give
                                // "<date> 08:00-09:30". It replaces any earlier pending choice.
                                advanceInterpolationUpBean = new AdvanceInterpolationUpBean("",listAdvanceInterpolationDownParentBean.get(parentPosition).getListAdvanceInterpolationDownChildBean().get(childPosition).getId(),listAdvanceInterpolationDownParentBean.get(parentPosition).getStudentId(),listAdvanceInterpolationDownParentBean.get(parentPosition).getStudentName(),listAdvanceInterpolationDownParentBean.get(parentPosition).getClassName(),listAdvanceInterpolationDownParentBean.get(parentPosition).getListAdvanceInterpolationDownChildBean().get(childPosition).getClassDate() + " " + listAdvanceInterpolationDownParentBean.get(parentPosition).getListAdvanceInterpolationDownChildBean().get(childPosition).getClassTimeStart() + "-" +listAdvanceInterpolationDownParentBean.get(parentPosition).getListAdvanceInterpolationDownChildBean().get(childPosition).getClassTimeEnd());

                            }else {
                                // The other sessions in the tapped row are cleared, so each
                                // unconfirmed student has at most one flagged session.
                                AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getId(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassDate(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeStart(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeEnd(),"0");
                                listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().set(j,advanceInterpolationDownChildBean);
                                AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(listAdvanceInterpolationDownParentBean.get(i).getClassId(),listAdvanceInterpolationDownParentBean.get(i).getClassName(),listAdvanceInterpolationDownParentBean.get(i).getStudentId(),listAdvanceInterpolationDownParentBean.get(i).getStudentName(),listAdvanceInterpolationDownParentBean.get(i).getPhone(),"0",listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean());
                                listAdvanceInterpolationDownParentBean.set(i,advanceInterpolationDownParentBean);
                                advanceInterpolationDownParentAdapter.notifyItemChanged(i);

                            }
                        }
                    }else {
                        // Every other unconfirmed student loses its session flags. Across all
                        // unconfirmed rows, only the latest tapped session stays flagged.
                        for (int j=0;j<listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().size();j++) {
                            AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getId(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassDate(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeStart(),listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().get(j).getClassTimeEnd(),"0");
                            listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean().set(j,advanceInterpolationDownChildBean);
                        }

                        AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(listAdvanceInterpolationDownParentBean.get(i).getClassId(),listAdvanceInterpolationDownParentBean.get(i).getClassName(),listAdvanceInterpolationDownParentBean.get(i).getStudentId(),listAdvanceInterpolationDownParentBean.get(i).getStudentName(),listAdvanceInterpolationDownParentBean.get(i).getPhone(),"0",listAdvanceInterpolationDownParentBean.get(i).getListAdvanceInterpolationDownChildBean());
                        listAdvanceInterpolationDownParentBean.set(i,advanceInterpolationDownParentBean);
                        advanceInterpolationDownParentAdapter.notifyItemChanged(i);
                    }
                }
            }
            // Closes the wait dialog opened at the top of this listener on the normal path.
            Tools.dismissWaitDialog();
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Paired row and label ids share one case.
        switch (view.getId()) {
            case R.id.tv_activity_advance_interpolation_inquire_about:
                //查询学生
                if (!FunctionUtils.isFastDoubleClick()) {
                    // These checks read the label text rather than the stored ids, because the
                    // labels are cleared together with the ids whenever a choice is reset.
                    if ("".equals(tv_activity_advance_interpolation_class_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择插补班级");
                        return;
                    }
                    if ("".equals(tv_activity_advance_interpolation_class_time_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择插补课次");
                        return;
                    }
                    // At least one filter is required: a group or a keyword.
                    if ("".equals(tv_activity_advance_interpolation_class_grades_select.getText().toString().trim()) && "".equals(et_activity_advance_interpolation_keyword.getText().toString().trim())) {
                        Tools.showToastStr("请选择班级 或 输入学员姓名");
                        return;
                    }
                    String keyword = et_activity_advance_interpolation_keyword.getText().toString().trim();
                    // An empty keyword passes when a group is set. A non-empty keyword needs at
                    // least 2 characters, so "A" is refused and "AB" is accepted.
                    if (!"".equals(keyword) && keyword.length() < 2) {
                        Tools.showToastStr("请至少输入两个汉字");
                        return;
                    }
                    // With the flag at 1, getUpList redraws the top list and then calls
                    // getDownList.
                    isPressSearch = 1;
                    getUpList();
                }
                break;
            case R.id.tv_activity_advance_interpolation_class_select:
            case R.id.rl_activity_advance_interpolation_class_select:
                //选择插补班级
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    // The popup drops down under the row, offset 10 pixels downward.
                    selectClassPopupWindow.showAsDropDown(rl_activity_advance_interpolation_class_select,0,10);
                }
                break;
            case R.id.tv_activity_advance_interpolation_class_time_select:
            case R.id.rl_activity_advance_interpolation_class_time_select:
                //选择插补课次
                if ("".equals(tv_activity_advance_interpolation_class_select.getText().toString().trim())) {
                    Tools.showToastStr("请选择插补班级");
                    return;
                }
                if (selectClassTimePopupWindow != null && !selectClassTimePopupWindow.isShowing()) {
                    selectClassTimePopupWindow.showAsDropDown(rl_activity_advance_interpolation_class_time_select,0,10);
                }
                break;
            case R.id.tv_activity_advance_interpolation_class_grades_select:
            case R.id.rl_activity_advance_interpolation_class_grades_select:
                //选择班级年级
                if ("".equals(tv_activity_advance_interpolation_class_select.getText().toString().trim())) {
                    Tools.showToastStr("请选择插补班级");
                    return;
                }
                if ("".equals(tv_activity_advance_interpolation_class_time_select.getText().toString().trim())) {
                    Tools.showToastStr("请选择插补课次");
                    return;
                }
                if (classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()) {
                    classGradesPopupWindow.showAsDropDown(rl_activity_advance_interpolation_class_grades_select,0,10);
                }
                break;
            case R.id.bt_activity_advance_interpolation_submit:
                //提交
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(tv_activity_advance_interpolation_class_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择班级");
                        return;
                    }
                    if ("".equals(tv_activity_advance_interpolation_class_time_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择课次");
                        return;
                    }
                    // An empty top list stops here with a toast and sends nothing.
                    if (listAdvanceInterpolationUpBean.size() > 0) {
                        listId = new ArrayList<>();
                        for (int i=0;i<listAdvanceInterpolationUpBean.size();i++) {
                            Map<String,Object> mapJson = new HashMap<>();
                            // Integer.parseInt throws NumberFormatException for an id that is not
                            // a decimal integer. For session id "12" and student id "34", Gson
                            // later writes {"classTimeTableId":12,"studentId":34}; a HashMap does
                            // not fix the key order.
                            mapJson.put("classTimeTableId",Integer.parseInt(listAdvanceInterpolationUpBean.get(i).getDateTimeId()));
                            mapJson.put("studentId",Integer.parseInt(listAdvanceInterpolationUpBean.get(i).getStudentId()));
                            listId.add(mapJson);
                        }
                        // The button stays disabled until saveMakeUpEarly gets a reply or fails,
                        // or a later getDownList succeeds. This stops a second submit from racing
                        // the first.
                        bt_activity_advance_interpolation_submit.setClickable(false);
                        bt_activity_advance_interpolation_submit.setEnabled(false);
                        Gson gson = new Gson();
                        // The chosen session id and the JSON array of all pairs go out as the two
                        // form fields.
                        saveMakeUpEarly(classTimeId,gson.toJson(listId));
                    }else {
                        // Shown when the top list is empty.
                        Tools.showToastStr("无数据！");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Loads the class list for the current user and builds the class popup from it. The outer
     * Thread only builds and enqueues the request. OkHttp's enqueue runs the call on its own
     * worker and calls back off the main thread, which is why the reply goes through
     * runOnUiThread.
     */
    public void getPopClassList() {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread(() -> {
            String urlStr = "https://www.lesson-host.example/teacher/class/getClassListByEmpId";
            System.out.println(urlStr);
            OkHttpClient client = new OkHttpClient();
            // The userId header is read from private preferences on each request.
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(AdvanceInterpolationActivity.this).getString("userId","")).url(urlStr).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //连接失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A failed connection only logs and closes the dialog, so the class picker
                    // stays as it was.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //连接成功
                    String s = response.body().string();
                    Log.d("调用接口",s);
                    if (response.body()!= null) {
                        response.body().close();
                        //回到主线程刷新界面
                        runOnUiThread(() -> {
                            try {
                                // The reply is parsed again on each access. Only a "code" of "200"
                                // counts as success; any other code shows the server's "msg".
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String rows = new JSONObject(s).getString("data");
                                    // An empty data string leaves the old lists and popup in
                                    // place.
                                    if (rows != null && !"".equals(rows)) {
                                        // Both parallel lists are cleared together so that their
                                        // indexes keep matching.
                                        listSelectClassBean.clear();
                                        listSelectClass.clear();
                                        List<Map<String,Object>> list = Tools.getList(rows);
                                        if (list != null && list.size()>0) {
                                            for (int i=0;i<list.size();i++) {
                                                // Each row supplies claId and claName, trimmed.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("claId").toString().trim(),list.get(i).get("claName").toString().trim());
                                                listSelectClass.add(list.get(i).get("claName").toString().trim());
                                                listSelectClassBean.add(popupWindowListBean);
                                            }
                                            // A new popup replaces any earlier one.
                                            initSelectClassPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Builds the class popup over listSelectClass. The adapter keeps a reference to that list, so
     * a new reply needs this method to run again for a new popup.
     */
    private void initSelectClassPopupWindow(){
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this,listSelectClass);

        listView.setAdapter(adapter);
        // -1 means no row is highlighted when the popup first opens.
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A class choice resets everything that depends on the class: the session, the group and
        // the visible results.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listSelectClass.get(position);
            classId = listSelectClassBean.get(position).getId();
            tv_activity_advance_interpolation_class_time_select.setText("");
            classTimeId = "";
            // Nulling the popup makes the session row ignore taps until the new class's sessions
            // arrive.
            selectClassTimePopupWindow = null;

            classGradesId = "";
            tv_activity_advance_interpolation_class_grades_select.setText("");
            // The group popup is nulled the same way until getClassGradesList rebuilds it.
            classGradesPopupWindow = null;

            // Old results are hidden. With isPressSearch at 0, getUpList only redraws the top
            // list, whose entries remain.
            mrlv_activity_advance_interpolation_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            getUpList();
            // The session and group requests run in parallel, and each opens and closes the wait
            // dialog itself.
            getPopClassTimeList(classId);
            getClassGradesList(classId);
            tv_activity_advance_interpolation_class_select.setText(name);
            // The label is set before the popup is dismissed, so the row shows the new class right
            // away.
            selectClassPopupWindow.dismiss();
        });
        // Width comes from the x550 dimension, and the height wraps the rows.
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550),ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassPopupWindow.setContentView(contentView);

        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }


    /**
     * Loads the sessions of one class and builds the session popup, following the same request and
     * reply pattern as getPopClassList.
     */
    public void getPopClassTimeList(String classId) {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread(() -> {
            String urlStr = "https://www.lesson-host.example/teacher/classTimetable/getClassTimetable?classId="+classId;
            System.out.println(urlStr);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(AdvanceInterpolationActivity.this).getString("userId","")).url(urlStr).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //连接失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //连接成功
                    String s = response.body().string();
                    Log.d("调用接口",s);
                    if (response.body()!= null) {
                        response.body().close();
                        //回到主线程刷新界面
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String rows = new JSONObject(s).getString("data");
                                    if (rows != null && !"".equals(rows)) {
                                        listSelectClassTimeBean.clear();
                                        listSelectClassTime.clear();
                                        List<Map<String,Object>> list = Tools.getList(rows);
                                        if (list != null && list.size()>0) {
                                            // Caps the list at six entries. For example, 9
                                            // sessions give 6 entries and 4 sessions give 4.
                                            int length = 6;
                                            if (list.size() > 6) {
                                                length = 6;
                                            }else {
                                                length = list.size();
                                            }
                                            for (int i=0;i<length;i++) {
                                                // Label of the form "date start-end room", for
                                                // example "<date> 08:00-09:30 <room>".
                                                String name = list.get(i).get("classDate").toString().trim() + " " + list.get(i).get("classTimeStart").toString().trim() + "-" + list.get(i).get("classTimeEnd").toString().trim() + " " + list.get(i).get("classRoomName").toString().trim();
                                                // The bean keeps the session's "id", which becomes
                                                // classTimeId when the entry is chosen.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("id").toString().trim(),name);
                                                listSelectClassTime.add(name);
                                                listSelectClassTimeBean.add(popupWindowListBean);
                                            }
                                            // The popup is rebuilt over the refilled lists.
                                            initSelectClassTimePopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Builds the session popup over listSelectClassTime.
     */
    private void initSelectClassTimePopupWindow(){
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this,listSelectClassTime);

        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listSelectClassTime.get(position);
            // Stores the id for submit and shows the chosen label.
            classTimeId = listSelectClassTimeBean.get(position).getId();
            tv_activity_advance_interpolation_class_time_select.setText(name);

            classGradesId = "";
            tv_activity_advance_interpolation_class_grades_select.setText("");
            // The group popup is rebuilt over the current group list, so no group row is
            // highlighted any more.
            initClassGradesPopupWindow();

            // A new session hides the old results. getUpList with isPressSearch at 0 only redraws
            // the top list.
            mrlv_activity_advance_interpolation_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            getUpList();

            selectClassTimePopupWindow.dismiss();
        });
        selectClassTimePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550),ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassTimePopupWindow.setContentView(contentView);

        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassTimePopupWindow.setBackgroundDrawable(drawable);
        selectClassTimePopupWindow.setFocusable(true);
        selectClassTimePopupWindow.setOutsideTouchable(true);
        selectClassTimePopupWindow.setOnDismissListener(() -> selectClassTimePopupWindow.dismiss());
    }

    /**
     * Loads the groups available for a class and builds the group popup, with a placeholder entry
     * first.
     */
    public void getClassGradesList(String classId) {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread(() -> {
            String urlStr = "https://www.lesson-host.example/teacher/class/getClassByClaTypeIdSpecial?classId="+classId;
            System.out.println(urlStr);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(AdvanceInterpolationActivity.this).getString("userId","")).url(urlStr).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //连接失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //连接成功
                    String s = response.body().string();
                    Log.d("接口返回",s);
                    if (response.body()!= null) {
                        response.body().close();
                        //回到主线程刷新界面
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String rows = new JSONObject(s).getString("data");
                                    if (rows != null && !"".equals(rows)) {
                                        // Both parallel lists are cleared together so that their
                                        // indexes keep matching.
                                        listClassGrades.clear();
                                        listClassGradesBean.clear();
                                        List<Map<String,Object>> list = Tools.getList(rows);
                                        if (list != null && list.size()>0) {
                                            // The placeholder at index 0 has an empty id. Choosing
                                            // it clears the group filter instead of searching.
                                            PopupWindowListBean popupWindowListBean1 = new PopupWindowListBean("","请选择");
                                            listClassGrades.add("请选择");
                                            listClassGradesBean.add(popupWindowListBean1);
                                            for (int i=0;i<list.size();i++) {
                                                // Each row supplies classId and name, trimmed.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("classId").toString().trim(),list.get(i).get("name").toString().trim());
                                                listClassGrades.add(list.get(i).get("name").toString().trim());
                                                listClassGradesBean.add(popupWindowListBean);
                                            }
                                            initClassGradesPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Builds the group popup over listClassGrades. Its width comes from the wider x670 dimension.
     */
    private void initClassGradesPopupWindow(){
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this,listClassGrades);

        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String str = listClassGrades.get(position);
            // The id is read before the branch. For the placeholder it is the empty id, which
            // clears the filter.
            classGradesId = listClassGradesBean.get(position).getId();
            // Placeholder chosen: the label is blanked and the results list is emptied and
            // redrawn. No request is sent.
            if (position == 0) {
                tv_activity_advance_interpolation_class_grades_select.setText("");
                if (listAdvanceInterpolationDownParentBean != null) {
                    listAdvanceInterpolationDownParentBean.clear();
                }
                if (advanceInterpolationDownParentAdapter != null) {
                    advanceInterpolationDownParentAdapter.notifyDataSetChanged();
                }
            }else {
                tv_activity_advance_interpolation_class_grades_select.setText(str);
                // A real group starts a search through getUpList and then getDownList.
                isPressSearch = 1;
                getUpList();
            }

            classGradesPopupWindow.dismiss();
        });
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x670),ViewGroup.LayoutParams.WRAP_CONTENT);
        classGradesPopupWindow.setContentView(contentView);

        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        classGradesPopupWindow.setFocusable(true);
        classGradesPopupWindow.setOutsideTouchable(true);
        classGradesPopupWindow.setOnDismissListener(() -> classGradesPopupWindow.dismiss());
    }

    /**
     * Fetches the students for a search and rebuilds the results. makeUpClassId is the chosen
     * class, classId is the group id and keyword is the typed name.
     */
    public void getDownList(String makeUpClassId,String classId,String keyword) {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread(() -> {
            // Uri.encode percent-escapes the keyword, so spaces and non-ASCII characters stay
            // inside the query value.
            String urlStr = "https://www.lesson-host.example/teacher/studentClass/getBySchoolAndClass?makeUpClassId="+makeUpClassId + "&classId=" + classId + "&keyword=" + Uri.encode(keyword);
            System.out.println(urlStr);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(AdvanceInterpolationActivity.this).getString("userId","")).url(urlStr).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //连接失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //连接成功
                    String s = response.body().string();
                    Log.d("接口返回",s);
                    if (response.body()!= null) {
                        response.body().close();
                        //回到主线程刷新界面
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String rows = new JSONObject(s).getString("data");
                                    if (rows != null && !"".equals(rows)) {
                                        // A non-empty data reply replaces the old results and
                                        // turns the submit button back on.
                                        listAdvanceInterpolationDownParentBean.clear();
                                        bt_activity_advance_interpolation_submit.setClickable(true);
                                        bt_activity_advance_interpolation_submit.setEnabled(true);
                                        List<Map<String,Object>> list = Tools.getList(rows);
                                        if (list != null && list.size()>0) {
                                            mrlv_activity_advance_interpolation_down_list.setVisibility(View.VISIBLE);
                                            for (int i=0;i<list.size();i++) {
                                                // Each student's sessions arrive as a nested list
                                                // under classTimeTableForVOList, parsed with
                                                // Tools.getList.
                                                List<Map<String, Object>> list1 = Tools.getList(list.get(i).get("classTimeTableForVOList").toString().trim());
                                                listAdvanceInterpolationDownChildBean = new ArrayList<>();
                                                String id = "";
                                                String isSelectParent = "0";
                                                // Restores selection state from the top list. If the
                                                // student has an entry there, its session id is kept
                                                // and the parent is flagged "1"; when several
                                                // entries match, the last one wins.
                                                if (listAdvanceInterpolationUpBean != null && listAdvanceInterpolationUpBean.size()>0) {
                                                    for (int q=0;q<listAdvanceInterpolationUpBean.size();q++) {
                                                        if (listAdvanceInterpolationUpBean.get(q).getStudentId().equals(list.get(i).get("studentId").toString().trim())) {
                                                            id = listAdvanceInterpolationUpBean.get(q).getDateTimeId();
                                                            isSelectParent = "1";
                                                        }
                                                    }
                                                }
                                                // A student with no sessions is still listed, with
                                                // an empty child list.
                                                if (list1.size() > 0) {
                                                    // Only the first advanceImputationQuantity sessions
                                                    // are kept.
                                                    if (list1.size() > advanceImputationQuantity) {
                                                        String isSelectChild = "0";
                                                        for (int j=0;j<advanceImputationQuantity;j++){
                                                            // Flags are compared only while the top list is
                                                            // non-empty; otherwise every session stays "0". For
                                                            // example, a top entry for student 34 with session
                                                            // 12, where student 34 lists sessions 10, 11 and 12,
                                                            // gives flags 0,0,1.
                                                            if (listAdvanceInterpolationUpBean != null && listAdvanceInterpolationUpBean.size()>0) {
                                                                if (id.equals(list1.get(j).get("classTimeTableId").toString().trim())) {
                                                                    isSelectChild = "1";
                                                                }else {
                                                                    isSelectChild = "0";
                                                                }
                                                            }

                                                            AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(list1.get(j).get("classTimeTableId").toString().trim(),list1.get(j).get("classDate").toString().trim(),list1.get(j).get("classTimeStart").toString().trim(),list1.get(j).get("classTimeEnd").toString().trim(),isSelectChild);
                                                            listAdvanceInterpolationDownChildBean.add(advanceInterpolationDownChildBean);
                                                        }
                                                    }else {
                                                        // Same per-session flagging as above, for lists
                                                        // within the cap.
                                                        String isSelectChild = "0";
                                                        for (int k=0;k<list1.size();k++){
                                                            if (listAdvanceInterpolationUpBean != null && listAdvanceInterpolationUpBean.size()>0) {
                                                                if (id.equals(list1.get(k).get("classTimeTableId").toString().trim())) {
                                                                    isSelectChild = "1";
                                                                }else {
                                                                    isSelectChild = "0";
                                                                }
                                                            }
                                                            AdvanceInterpolationDownChildBean advanceInterpolationDownChildBean = new AdvanceInterpolationDownChildBean(list1.get(k).get("classTimeTableId").toString().trim(),list1.get(k).get("classDate").toString().trim(),list1.get(k).get("classTimeStart").toString().trim(),list1.get(k).get("classTimeEnd").toString().trim(),isSelectChild);
                                                            listAdvanceInterpolationDownChildBean.add(advanceInterpolationDownChildBean);
                                                        }
                                                    }
                                                }

                                                // The phone number passes through Tools.getPhoneStr
                                                // before display.
                                                AdvanceInterpolationDownParentBean advanceInterpolationDownParentBean = new AdvanceInterpolationDownParentBean(list.get(i).get("classId").toString().trim(),list.get(i).get("className").toString().trim(),list.get(i).get("studentId").toString().trim(),list.get(i).get("studentName").toString().trim(), Tools.getPhoneStr(list.get(i).get("phone").toString().trim()),isSelectParent,listAdvanceInterpolationDownChildBean);
                                                listAdvanceInterpolationDownParentBean.add(advanceInterpolationDownParentBean);
                                            }
                                            // A single full refresh follows once all rows are
                                            // built.
                                            advanceInterpolationDownParentAdapter.notifyDataSetChanged();
                                        }else {
                                            // An empty student list hides the results view.
                                            mrlv_activity_advance_interpolation_down_list.setVisibility(View.GONE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Redraws the top list from listAdvanceInterpolationUpBean and, when isPressSearch is 1, goes
     * on to getDownList. The new Thread only posts to runOnUiThread, so all the work here runs on
     * the main thread after the current handler returns.
     */
    public void getUpList() {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread(() -> {
            runOnUiThread(() -> {
                try {
                    // An empty top list hides its view. No adapter is built, and no delete
                    // listener is wired.
                    if (listAdvanceInterpolationUpBean != null && listAdvanceInterpolationUpBean.size()>0) {
                        rlv_activity_advance_interpolation_top_list.setVisibility(View.VISIBLE);
                        // A new adapter over the same list is built on each call, and the delete
                        // listener is attached to it afresh.
                        advanceInterpolationUpAdapter = new AdvanceInterpolationUpAdapter(AdvanceInterpolationActivity.this,listAdvanceInterpolationUpBean);
                        advanceInterpolationUpAdapter.setHasStableIds(true);
                        advanceInterpolationUpAdapter.notifyDataSetChanged();
                        rlv_activity_advance_interpolation_top_list.setAdapter(advanceInterpolationUpAdapter);

                        // Delete asks for confirmation in a dialog before removing the entry at
                        // the tapped position.
                        advanceInterpolationUpAdapter.setOnDeleteClickListener(position -> {
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(AdvanceInterpolationActivity.this);
                            builder.setMessage("确定删除此项吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                isOperate = 2;
                                if (listAdvanceInterpolationUpBean.size() > 0) {
                                    Tools.showWaitDialog(AdvanceInterpolationActivity.this);
                                    listAdvanceInterpolationUpBean.get(position).getStudentId();
                                    // The results are fetched again so their flags follow the top
                                    // list. That reply reaches the main thread through
                                    // runOnUiThread only after this handler ends, so the removal
                                    // below has already happened. The removed student therefore
                                    // shows as unconfirmed again.
                                    getDownList(classId,classGradesId,et_activity_advance_interpolation_keyword.getText().toString().trim());
                                    listAdvanceInterpolationUpBean.remove(position);
                                    // Redraws the top list without the removed entry.
                                    advanceInterpolationUpAdapter.notifyDataSetChanged();
                                    Tools.dismissWaitDialog();
                                }
                            });

                            builder.setNegativeButton("取消",(dialog, which) -> dialog.dismiss());

                            builder.create().show();
                        });
                    }else {
                        rlv_activity_advance_interpolation_top_list.setVisibility(View.GONE);
                    }
                    // Search chain: the flag is reset and isOperate set back to 1 before the
                    // results request. getDownList then closes the wait dialog.
                    if (isPressSearch == 1) {
                        isPressSearch = 0;
                        isOperate = 1;
                        getDownList(classId,classGradesId,et_activity_advance_interpolation_keyword.getText().toString().trim());
                    }else if (isPressSearch == 0) {
                        Tools.dismissWaitDialog();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * Posts the chosen pairs as a form with two fields on a plain background thread, then handles
     * the reply on the main thread.
     */
    public void saveMakeUpEarly(String timeTableId,String jsonStr) {
        Tools.showWaitDialog(AdvanceInterpolationActivity.this);
        new Thread() {

            @Override
            public void run() {
                try {
                    BasicNameValuePair p1 = new BasicNameValuePair("timeTableId",timeTableId);
                    BasicNameValuePair p2 = new BasicNameValuePair("jsonStr",jsonStr);
                    // The form carries timeTableId (the chosen session) and jsonStr (the
                    // serialized pairs).
                    String s = CustomerHttpClient.post(AdvanceInterpolationActivity.this, "https://www.lesson-host.example/teacher/makeUpLesson/saveMakeUpEarly", p1,p2);
                    // A null reply from CustomerHttpClient.post (a failed request) re-enables the
                    // button and closes the wait dialog, so the user can submit again.
                    if (s != null) {
                        runOnUiThread(() -> {
                            try {
                                // On "200" the server message is shown and the screen finishes.
                                // The caller receives RESULT_OK.
                                if("200".equals(new JSONObject(s).getString("code"))){
                                    bt_activity_advance_interpolation_submit.setClickable(true);
                                    bt_activity_advance_interpolation_submit.setEnabled(true);
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    setResult(RESULT_OK);
                                    finish();
                                    Tools.dismissWaitDialog();
                                }else {
                                    bt_activity_advance_interpolation_submit.setClickable(true);
                                    bt_activity_advance_interpolation_submit.setEnabled(true);
                                    Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                bt_activity_advance_interpolation_submit.setClickable(true);
                                bt_activity_advance_interpolation_submit.setEnabled(true);
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            bt_activity_advance_interpolation_submit.setClickable(true);
                            bt_activity_advance_interpolation_submit.setEnabled(true);
                            Tools.dismissWaitDialog();
                            Tools.showToastStr("请检查网络");
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        bt_activity_advance_interpolation_submit.setClickable(true);
                        bt_activity_advance_interpolation_submit.setEnabled(true);
                        Tools.dismissWaitDialog();
                    });
                }
            }
        }.start();
    }
}
