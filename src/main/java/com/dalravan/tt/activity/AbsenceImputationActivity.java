/*
 * Drives a screen where a teacher schedules make-up lessons for absent students, in steps: pick a
 * class, then one of its lessons, then a grade or a keyword, then query the absent students.
 * getPopClassList fills the class popup, and a class pick starts getPopClassTimeList and
 * getClassGradesList for the lesson and grade popups. getUpList redraws the upper "selected" list
 * and, when isPressSearch is 1, also calls getDownList to reload the lower list of absent students
 * and their missed lessons. A child click in the lower list stages absenceImputationUpBean, and
 * the row's select button moves that staged entry into listAbsenceImputationUpBean. Submit joins
 * the staged lesson ids and sends them with classTimeId through saveAbsent. Each GET runs through
 * OkHttp and updates the UI inside runOnUiThread: code "200" means success, a msg starting with
 * "503" opens Tools.showErrorInfo, and any other reply shows msg as a toast.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AbsenceImputationDownParentAdapter;
import com.dalravan.tt.adapter.AbsenceImputationUpAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AbsenceImputationDownChildBean;
import com.dalravan.tt.javabean.AbsenceImputationDownParentBean;
import com.dalravan.tt.javabean.AbsenceImputationUpBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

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

/**
 * 缺勤插补页
 */
public class AbsenceImputationActivity extends BaseActivity implements View.OnClickListener {

    //确认按钮对象
    private Button bt_activity_absence_imputation_submit;
    //班级选择（可点击放大区域）对象
    private RelativeLayout rl_activity_absence_imputation_class_select;
    //班级选择（文本）对象
    private TextView tv_activity_absence_imputation_class_select;
    //课次选择（可点击放大区域）对象
    private RelativeLayout rl_activity_absence_imputation_class_time_select;
    //课次选择（文本）对象
    private TextView tv_activity_absence_imputation_class_time_select;
    //班级课次选择PopupWindow
    private PopupWindow selectClassPopupWindow, selectClassTimePopupWindow;
    //班级选择
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    /**
     * Class names shown in the class popup, kept index-aligned with listSelectClassBean, so
     * position i in the popup maps to the id of listSelectClassBean.get(i). getPopClassList clears
     * and refills both lists together.
     */
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Id of the picked class, empty until a pick. It is passed to the lesson and grade loads and
     * sent as makeUpClassId by getDownList.
     */
    private String classId = "";
    //课次选择
    private List<PopupWindowListBean> listSelectClassTimeBean = new ArrayList<>();
    /**
     * Lesson labels for the lesson popup, index-aligned with listSelectClassTimeBean.
     * getPopClassTimeList keeps at most six entries.
     */
    private List<String> listSelectClassTime = new ArrayList<>();
    /**
     * Id of the picked lesson. It is cleared on every class pick and sent as timeTableId when
     * saveAbsent submits.
     */
    private String classTimeId = "";
    //RecycleView对象
    private MyRecycleView rlv_activity_absence_imputation_top_list;
    //适配器对象
    private AbsenceImputationUpAdapter absenceImputationUpAdapter;
    //布局管理器
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Entries chosen for make-up and shown in the upper list. The child-click check allows one
     * entry per student. getDownList reads these entries to mark rows as chosen, and submit joins
     * their dateTimeIds.
     */
    private List<AbsenceImputationUpBean> listAbsenceImputationUpBean = new ArrayList<>();
    /**
     * Comma-joined dateTimeIds, rebuilt from empty on each submit. For entries with ids "7" and
     * "9" it becomes "7,9".
     */
    private String listStrId = "";
    //班级分校区名称
    private String branchCampusName = "";
    //缺勤父项选择文本
    private TextView tv_item_list_absence_imputation_down_parent_select;
    //班级年级可点击对象
    private RelativeLayout rl_activity_absence_imputation_class_grades_select;
    //班级年级文本对象
    private TextView tv_activity_absence_imputation_class_grades_select;
    //班级年级PopupWindow
    private PopupWindow classGradesPopupWindow;
    /**
     * Grade options for the grade popup. Index 0 is always a placeholder bean with an empty id,
     * added by getClassGradesList before the server rows.
     */
    private List<PopupWindowListBean> listClassGradesBean = new ArrayList<>();
    /**
     * Labels parallel to listClassGradesBean, with the placeholder label at index 0.
     */
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Id of the picked grade entry, sent as the classId query parameter of getDownList. It is
     * empty after the placeholder is picked and after a class or lesson pick.
     */
    public String classGradesId = "";
    //关键字输入对象
    private EditText et_activity_absence_imputation_keyword;
    //查询文本对象
    private TextView tv_activity_absence_imputation_inquire_about;
    /**
     * Set to 1 just before getUpList when that call should go on to query the lower list.
     * getUpList puts it back to 0 and then either calls getDownList (which closes the wait dialog
     * itself) or closes the dialog directly.
     */
    private int isPressSearch = 0;

    //缺勤RecycleView对象
    private MyRecycleView mrlv_activity_absence_imputation_down_list;
    //缺勤父项适配器对象
    private AbsenceImputationDownParentAdapter absenceImputationDownParentAdapter;
    //缺勤父项集合
    private List<AbsenceImputationDownParentBean> listAbsenceImputationDownParentBean = new ArrayList<>();
    //缺勤子项集合
    private List<AbsenceImputationDownChildBean> listAbsenceImputationDownChildBean;
    //待加入上方列表的已选项
    private AbsenceImputationUpBean absenceImputationUpBean;
    private int recycleViewId = 100000;

    /**
     * Reset to 0 on each parent select click, then set to 1 if any child of the clicked row is
     * marked "1". It decides between confirming the row and clearing selections.
     */
    private int isPress = 0;
    /**
     * Given to the lower adapter when it is built in initAdapter, where it is still 1. Later it is
     * set to 2 when a delete is confirmed and back to 1 when a query runs from getUpList.
     */
    private int isOperate = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view by id and
        // registers click listeners on them.
        setContentView(R.layout.activity_absence_imputation);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no view is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    //定义控件并加载
    public void initUI(){
        //加载标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "缺勤插补",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        //确认按钮事件
        bt_activity_absence_imputation_submit = findViewById(R.id.bt_activity_absence_imputation_submit);
        // Submit is handled in onClick. The button is disabled while a save is running and enabled
        // again by saveAbsent's result handlers, by restoreSubmitState, or by a successful
        // getDownList load.
        bt_activity_absence_imputation_submit.setOnClickListener(this);

        //班级选择区域及文本事件
        rl_activity_absence_imputation_class_select = findViewById(R.id.rl_activity_absence_imputation_class_select);
        // Both the layout area and its text view go to the same onClick case, so a tap on either
        // one opens the class popup.
        rl_activity_absence_imputation_class_select.setOnClickListener(this);
        tv_activity_absence_imputation_class_select = findViewById(R.id.tv_activity_absence_imputation_class_select);
        tv_activity_absence_imputation_class_select.setOnClickListener(this);
        //课次选择区域及文本事件（要选好班级才可以点击课次）
        rl_activity_absence_imputation_class_time_select = findViewById(R.id.rl_activity_absence_imputation_class_time_select);
        // The lesson area opens its popup only after a class has been picked, because onClick
        // checks that the class text is not empty.
        rl_activity_absence_imputation_class_time_select.setOnClickListener(this);
        tv_activity_absence_imputation_class_time_select = findViewById(R.id.tv_activity_absence_imputation_class_time_select);
        tv_activity_absence_imputation_class_time_select.setOnClickListener(this);
        // Loads the class list straight away. Until the reply arrives, selectClassPopupWindow
        // stays null and class taps do nothing.
        getPopClassList();
        //上面已选择RecycleView对象
        rlv_activity_absence_imputation_top_list = findViewById(R.id.rlv_activity_absence_imputation_top_list);
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The upper list gets its own LinearLayoutManager; the field is reassigned later for the
        // lower list.
        rlv_activity_absence_imputation_top_list.setLayoutManager(mLinearLayoutManager);
        //设置分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        // A divider with a white drawable is added here.
        rlv_activity_absence_imputation_top_list.addItemDecoration(dividerItemDecoration);
        //设置增加或删除条目的动画
        rlv_activity_absence_imputation_top_list.setItemAnimator(new DefaultItemAnimator());
        //删除分割线
        if (rlv_activity_absence_imputation_top_list.getItemDecorationCount() > 0) {
            // Right after the add the count is at least 1, so the decoration at index 0 is
            // removed. If it is the only one, the list ends up with no divider.
            rlv_activity_absence_imputation_top_list.removeItemDecorationAt(0);
        }

        //班级年级选择区域及文本事件（要选好班级和课次才可以点击）
        rl_activity_absence_imputation_class_grades_select = findViewById(R.id.rl_activity_absence_imputation_class_grades_select);
        // Grade selection needs both a class and a lesson first; onClick checks the two texts in
        // that order.
        rl_activity_absence_imputation_class_grades_select.setOnClickListener(this);
        tv_activity_absence_imputation_class_grades_select = findViewById(R.id.tv_activity_absence_imputation_class_grades_select);
        tv_activity_absence_imputation_class_grades_select.setOnClickListener(this);
        //关键字输入对象
        et_activity_absence_imputation_keyword = findViewById(R.id.et_activity_absence_imputation_keyword);
        //查询文本事件
        tv_activity_absence_imputation_inquire_about = findViewById(R.id.tv_activity_absence_imputation_inquire_about);
        // The query text starts the lower-list search. onClick checks class, lesson, grade or
        // keyword, and keyword length before calling getUpList with isPressSearch set to 1.
        tv_activity_absence_imputation_inquire_about.setOnClickListener(this);

        //下面缺勤RecycleView对象
        mrlv_activity_absence_imputation_down_list = findViewById(R.id.mrlv_activity_absence_imputation_down_list);
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        // A new manager is created because a RecyclerView cannot share one. After this line the
        // field refers to the lower list's manager, while the upper list keeps the first one.
        mrlv_activity_absence_imputation_down_list.setLayoutManager(mLinearLayoutManager);
        //设置分隔线
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDivider(R.color.white_ffffff);
        // The same add-then-remove-at-index-0 step is applied to the lower list's divider as to
        // the upper list's.
        mrlv_activity_absence_imputation_down_list.addItemDecoration(dividerItemDecoration2);
        //设置增加或删除条目的动画
        mrlv_activity_absence_imputation_down_list.setItemAnimator(new DefaultItemAnimator());
        //删除分割线
        if (mrlv_activity_absence_imputation_down_list.getItemDecorationCount() > 0) {
            mrlv_activity_absence_imputation_down_list.removeItemDecorationAt(0);
        }
        // Must run after the lower RecyclerView is looked up, since initAdapter attaches the
        // adapter to it.
        initAdapter();//加载适配器
    }
    //缺勤列表适配器
    public void initAdapter(){
        // The adapter holds the same list object that getDownList clears and refills in place.
        // Replacing the field with a new list would detach it from the adapter, so later notify
        // calls would show stale rows.
        absenceImputationDownParentAdapter = new AbsenceImputationDownParentAdapter(this, listAbsenceImputationDownParentBean, isOperate);
        mrlv_activity_absence_imputation_down_list.setAdapter(absenceImputationDownParentAdapter);
        //缺勤父项选择点击事件
        absenceImputationDownParentAdapter.setOnSelectClickListener((parent, view, position) -> {
            // With no staged bean, no lesson has been picked yet, so the user is told to pick a
            // missed date and time first.
            if(absenceImputationUpBean != null){
                isPress = 0;
                //实例化
                tv_item_list_absence_imputation_down_parent_select = view.findViewById(R.id.tv_item_list_absence_imputation_down_parent_select);
                tv_item_list_absence_imputation_down_parent_select.setClickable(false);
                tv_item_list_absence_imputation_down_parent_select.setEnabled(false);
                // isSelect "1" means the row is already confirmed; it drops to the else branch and
                // the button stays disabled.
                if("0".equals(listAbsenceImputationDownParentBean.get(position).getIsSelect())){//0：未选择，1：已选择
                    tv_item_list_absence_imputation_down_parent_select.setClickable(true);
                    tv_item_list_absence_imputation_down_parent_select.setEnabled(true);

                    // Scans the clicked row's children. Example: children flagged "0","1","0" make
                    // isPress 1 because the second lesson was picked.
                    for(int i = 0; i < listAbsenceImputationDownParentBean.get(position).getListAbsenceImputationDownChildBean().size(); i++){
                        if("1".equals(listAbsenceImputationDownParentBean.get(position).getListAbsenceImputationDownChildBean().get(i).getIsSelect())){//0：未选中，1：选中
                            isPress = 1;
                        }
                    }

                    // No lesson is picked in this row, so every unconfirmed row has its children
                    // and parent flag reset to "0" and is redrawn. The staged bean is not cleared
                    // here.
                    if(isPress == 0){
                        for(int i = 0; i < listAbsenceImputationDownParentBean.size(); i++){
                            if("0".equals(listAbsenceImputationDownParentBean.get(i).getIsSelect())){//0：未选择，1：已选择
                                for(int k = 0; k < listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().size(); k++){
                                    // Beans are replaced with new instances carrying the new flag
                                    // rather than changed in place; the flag is only set through
                                    // the constructor here.
                                    AbsenceImputationDownChildBean absenceImputationDownChildBean = new AbsenceImputationDownChildBean(listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getId(),
                                            listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassDate(),
                                            listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeStart(),
                                            listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeEnd(), "0");
                                    listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().set(k, absenceImputationDownChildBean);
                                }
                                AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(listAbsenceImputationDownParentBean.get(i).getClassId(),
                                        listAbsenceImputationDownParentBean.get(i).getClassName(),
                                        listAbsenceImputationDownParentBean.get(i).getStudentId(),
                                        listAbsenceImputationDownParentBean.get(i).getStudentName(),
                                        listAbsenceImputationDownParentBean.get(i).getPhone(),
                                        "0",
                                        listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean());
                                // Writing the rebuilt bean back at the same index keeps the list
                                // size and row order unchanged for the adapter.
                                listAbsenceImputationDownParentBean.set(i, absenceImputationDownParentBean);
                                absenceImputationDownParentAdapter.notifyItemChanged(i);
                            }
                        }
                        // After the reset, a toast asks the user to pick a missed date and time.
                        Tools.showToastStr("请选择缺勤日期和时间！");
                    }else {
                        // A lesson is picked, so the row is rebuilt with parent flag "1". It then
                        // counts as confirmed, and later child clicks and resets skip it.
                        AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(listAbsenceImputationDownParentBean.get(position).getClassId(),
                                listAbsenceImputationDownParentBean.get(position).getClassName(),
                                listAbsenceImputationDownParentBean.get(position).getStudentId(),
                                listAbsenceImputationDownParentBean.get(position).getStudentName(),
                                listAbsenceImputationDownParentBean.get(position).getPhone(),
                                "1",
                                listAbsenceImputationDownParentBean.get(position).getListAbsenceImputationDownChildBean());
                        listAbsenceImputationDownParentBean.set(position, absenceImputationDownParentBean);
                        // Repaints the button in place as blue with white text instead of calling
                        // notifyItemChanged for the row.
                        tv_item_list_absence_imputation_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
                        tv_item_list_absence_imputation_down_parent_select.setTextColor(getResources().getColor(R.color.white_ffffff));

                        // Adds the staged bean to the upper list. getUpList then rebuilds the
                        // upper adapter and, with isPressSearch at 0, only closes the wait dialog.
                        listAbsenceImputationUpBean.add(absenceImputationUpBean);
                        getUpList();//调用上拉已选择方法
                    }
                }else {//已插补，不可再点击
                    // Already-confirmed row: the button stays disabled.
                    tv_item_list_absence_imputation_down_parent_select.setClickable(false);
                    tv_item_list_absence_imputation_down_parent_select.setEnabled(false);
                }
            }else {
                Tools.showToastStr("请选择缺勤日期和时间！");
                // Leaving the lambda early; this is the last statement of the branch anyway.
                return;
            }
        });

        //缺勤子项条目点击事件
        absenceImputationDownParentAdapter.setOnChildItemClickListener((parentPosition, childAdapter, childPosition) -> {
            // Every way out of this handler closes the dialog: the early return below and the
            // final dismiss at the end.
            Tools.showWaitDialog(this);
            // A student may hold only one upper-list entry. If the clicked row's studentId is
            // already listed, even from another class row, the click is refused with a toast and
            // nothing changes.
            for(int i = 0; i < listAbsenceImputationUpBean.size(); i++){
                String studentId = listAbsenceImputationDownParentBean.get(parentPosition).getStudentId();
                if(listAbsenceImputationUpBean.get(i).getStudentId().equals(studentId)){
                    Tools.showToastStr("同一学员不同班级，只能安排一个班级的插补");
                    Tools.dismissWaitDialog();
                    return;
                }
            }
            // Only rows with parent flag "0" are touched, so confirmed rows keep their picked
            // lesson highlighted.
            for(int i = 0; i < listAbsenceImputationDownParentBean.size(); i++){
                if("0".equals(listAbsenceImputationDownParentBean.get(i).getIsSelect())) {//0：未选择，1：已选择
                    // In the clicked row the picked child becomes "1" and its siblings "0", so one
                    // lesson per row is marked.
                    if(i == parentPosition){
                        for(int k = 0; k < listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().size(); k++){
                            if(k == childPosition){
                                AbsenceImputationDownChildBean absenceImputationDownChildBean = new AbsenceImputationDownChildBean(listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getId(),
                                        listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassDate(),
                                        listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeStart(),
                                        listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeEnd(), "1");//0：未选中，1：选中
                                listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().set(k, absenceImputationDownChildBean);
                                // Tells the child adapter which position to highlight, alongside
                                // the flag change in the data.
                                childAdapter.setSelectedItem(childPosition);
                                // The parent keeps its current flag, which is "0" because of the
                                // check above.
                                AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(listAbsenceImputationDownParentBean.get(i).getClassId(),
                                        listAbsenceImputationDownParentBean.get(i).getClassName(),
                                        listAbsenceImputationDownParentBean.get(i).getStudentId(),
                                        listAbsenceImputationDownParentBean.get(i).getStudentName(),
                                        listAbsenceImputationDownParentBean.get(i).getPhone(),
                                        listAbsenceImputationDownParentBean.get(i).getIsSelect(),
                                        listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean());
                                listAbsenceImputationDownParentBean.set(i, absenceImputationDownParentBean);
                                absenceImputationDownParentAdapter.notifyItemChanged(i);
                                //获取上拉时间、学员id等
                                absenceImputationUpBean = new AbsenceImputationUpBean("", listAbsenceImputationDownParentBean.get(parentPosition).getListAbsenceImputationDownChildBean().get(k).getId(),
                                        listAbsenceImputationDownParentBean.get(parentPosition).getStudentId(),
                                        listAbsenceImputationDownParentBean.get(parentPosition).getStudentName(),
                                        listAbsenceImputationDownParentBean.get(parentPosition).getListAbsenceImputationDownChildBean().get(k).getClassDate() + " " + listAbsenceImputationDownParentBean.get(parentPosition).getListAbsenceImputationDownChildBean().get(k).getClassTimeStart() + "-" + listAbsenceImputationDownParentBean.get(parentPosition).getListAbsenceImputationDownChildBean().get(k).getClassTimeEnd(),
                                        listAbsenceImputationDownParentBean.get(parentPosition).getClassName(),
                                        branchCampusName);

                            }else {
                                // Siblings of the picked child are cleared to "0". The parent is
                                // also rebuilt with "0" and refreshed on each sibling pass, which
                                // gives the same flag it already had.
                                AbsenceImputationDownChildBean absenceImputationDownChildBean = new AbsenceImputationDownChildBean(listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getId(),
                                         listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassDate(),
                                         listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeStart(),
                                         listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeEnd(), "0");//0：未选中，1：选中
                                 listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().set(k, absenceImputationDownChildBean);
                                 AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(listAbsenceImputationDownParentBean.get(i).getClassId(),
                                         listAbsenceImputationDownParentBean.get(i).getClassName(),
                                         listAbsenceImputationDownParentBean.get(i).getStudentId(),
                                         listAbsenceImputationDownParentBean.get(i).getStudentName(),
                                         listAbsenceImputationDownParentBean.get(i).getPhone(),
                                         "0",
                                         listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean());
                                 listAbsenceImputationDownParentBean.set(i, absenceImputationDownParentBean);
                                 absenceImputationDownParentAdapter.notifyItemChanged(i);
                            }
                        }
                    }else {
                        // In other unconfirmed rows every child is cleared, so across the whole
                        // list only the clicked lesson is marked among unconfirmed rows.
                        for(int k = 0; k < listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().size(); k++){
                            AbsenceImputationDownChildBean absenceImputationDownChildBean = new AbsenceImputationDownChildBean(listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getId(),
                                    listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassDate(),
                                    listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeStart(),
                                    listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().get(k).getClassTimeEnd(), "0");//0：未选中，1：选中
                            listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean().set(k, absenceImputationDownChildBean);
                        }

                        // The parent of each other unconfirmed row is rebuilt with flag "0" and
                        // refreshed.
                        AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(listAbsenceImputationDownParentBean.get(i).getClassId(),
                                listAbsenceImputationDownParentBean.get(i).getClassName(),
                                listAbsenceImputationDownParentBean.get(i).getStudentId(),
                                listAbsenceImputationDownParentBean.get(i).getStudentName(),
                                listAbsenceImputationDownParentBean.get(i).getPhone(),
                                "0",
                                listAbsenceImputationDownParentBean.get(i).getListAbsenceImputationDownChildBean());
                        listAbsenceImputationDownParentBean.set(i, absenceImputationDownParentBean);
                        absenceImputationDownParentAdapter.notifyItemChanged(i);
                    }
                }
            }
            // Closes the wait dialog after all rows are updated; this handler makes no network
            // call.
            Tools.dismissWaitDialog();
        });
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // Cases are grouped so the area and its text view act the same. The checks use the
        // displayed texts, not the stored ids.
        switch (v.getId()){
            case R.id.rl_activity_absence_imputation_class_select://班级选择按钮区域点击事件
            case R.id.tv_activity_absence_imputation_class_select:
                // The popup is null until its list has loaded, and the isShowing check stops a
                // second showAsDropDown while it is open.
                if(selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()){
                    // Drops the popup below the class area with a 10 pixel vertical offset.
                    selectClassPopupWindow.showAsDropDown(rl_activity_absence_imputation_class_select, 0, 10);
                }
                break;
            case R.id.rl_activity_absence_imputation_class_time_select://课次选择按钮区域点击事件
            case R.id.tv_activity_absence_imputation_class_time_select:
                // The lesson list belongs to a class, so an empty class text stops here with a
                // prompt to pick the class.
                if("".equals(tv_activity_absence_imputation_class_select.getText().toString().trim())){
                    Tools.showToastStr("请选择插补班级");
                    return;
                }
                // selectClassTimePopupWindow is set to null on each class pick and rebuilt when
                // that class's lessons arrive, so taps before then do nothing.
                if(selectClassTimePopupWindow != null && !selectClassTimePopupWindow.isShowing()){
                    selectClassTimePopupWindow.showAsDropDown(rl_activity_absence_imputation_class_time_select, 0, 10);
                }
                break;
            case R.id.rl_activity_absence_imputation_class_grades_select://班级年级选择按钮区域点击事件
            case R.id.tv_activity_absence_imputation_class_grades_select:
                // Grade choice requires class, then lesson; the first empty one shows its own
                // prompt.
                if("".equals(tv_activity_absence_imputation_class_select.getText().toString().trim())){
                    Tools.showToastStr("请选择插补班级");
                    return;
                }
                if("".equals(tv_activity_absence_imputation_class_time_select.getText().toString().trim())){
                    Tools.showToastStr("请选择插补课次");
                    return;
                }
                // The grade popup is rebuilt on each lesson pick and after grades load; it is null
                // right after a class pick.
                if(classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()){
                    classGradesPopupWindow.showAsDropDown(rl_activity_absence_imputation_class_grades_select, 0, 10);
                }
                break;
            // Query checks run in order: class, lesson, then "grade or keyword present", then
            // keyword length of at least 2 after trimming.
            case R.id.tv_activity_absence_imputation_inquire_about://查询文本点击事件
                if("".equals(tv_activity_absence_imputation_class_select.getText().toString().trim())){
                    Tools.showToastStr("请选择插补班级");
                    return;
                }
                if("".equals(tv_activity_absence_imputation_class_time_select.getText().toString().trim())){
                    Tools.showToastStr("请选择插补课次");
                    return;
                }
                // The search needs either a grade or a keyword.
                if("".equals(tv_activity_absence_imputation_class_grades_select.getText().toString().trim()) && "".equals(et_activity_absence_imputation_keyword.getText().toString().trim())){
                    Tools.showToastStr("请选择班级 或 输入学员姓名");
                    return;
                }
                // The length rule is checked whatever grade is chosen, so a keyword of under two
                // characters stops the search here even with a grade picked.
                if(et_activity_absence_imputation_keyword.getText().toString().trim().length() < 2){
                    Tools.showToastStr("请至少输入两个汉字");
                    return;
                }
                // Tells getUpList to run getDownList after redrawing the upper list.
                isPressSearch = 1;
                getUpList();//调用上拉方法
                break;
            case R.id.bt_activity_absence_imputation_submit://提交按钮点击事件
                    // Submit needs a class and a lesson, judged by their displayed texts.
                    if ("".equals(tv_activity_absence_imputation_class_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择班级");
                        return;
                    }
                    if ("".equals(tv_activity_absence_imputation_class_time_select.getText().toString().trim())) {
                        Tools.showToastStr("请选择课次");
                        return;
                    }
                    // Only a non-empty upper list is sent; otherwise a "no data" toast shows.
                    if(listAbsenceImputationUpBean.size() > 0){
                        listStrId = "";
                        Tools.showWaitDialog(this);
                        //将选择区域数据提交
                        if(listAbsenceImputationUpBean.size() == 1){
                            listStrId = listAbsenceImputationUpBean.get(0).getDateTimeId();
                        }else {
                            for(int i = 0; i < listAbsenceImputationUpBean.size(); i++){
                                if(i == (listAbsenceImputationUpBean.size() - 1)){
                                    listStrId += listAbsenceImputationUpBean.get(i).getDateTimeId();
                                }else {
                                    listStrId = listStrId + listAbsenceImputationUpBean.get(i).getDateTimeId() + ",";
                                }
                            }
                        }
                        // Disabling the button blocks repeat submits while saveAbsent runs; each
                        // of its result paths enables it again.
                        bt_activity_absence_imputation_submit.setClickable(false);//按钮设为不可点击
                        bt_activity_absence_imputation_submit.setEnabled(false);
                        // classTimeId becomes timeTableId in the saved request.
                        saveAbsent(classTimeId, listStrId);
                    }else {
                        Tools.showToastStr("无数据!");
                    }
                break;

            default:
                break;
        }
    }

    //插补班级选择获取
    public void getPopClassList() {
        // Shown before the background work. onFailure closes it, and so does each branch of the
        // parsed reply.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request. OkHttp's enqueue is already
        // asynchronous and calls back on its own worker threads, which is why the UI work below
        // goes through runOnUiThread.
        new Thread(() ->{
            //创建Request对象
            String url = "https://www.edu-school.example/teacher/class/getClassListByEmpId";// 填写请求URL。
            System.out.println(url);
            // The userId header comes from the app's preference store and defaults to an empty
            // string when none is stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // A new OkHttpClient is built for this one request.
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建Call对象。
            Call call = okHttpClient.newCall(request);
            // 通过Call的enqueue方法发起请求，并设置回调函数来处理响应结果。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole response body into a string before anything else.
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // Lists, popups and toasts are touched only on the main thread.
                        runOnUiThread(() -> {
                            try {
                                // The reply is parsed once for each field read. Success means the
                                // code field equals "200", and data is read as text for
                                // Tools.getList.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String list_str = new JSONObject(responseText).getString("data");
                                    // An empty data field ends the load and leaves the previous
                                    // class lists and popup as they were.
                                    if (list_str == null || "".equals(list_str)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Clearing first keeps a repeated load from appending
                                    // duplicates to the two parallel lists.
                                    listSelectClassBean.clear();
                                    listSelectClass.clear();
                                    List<Map<String, Object>> list = Tools.getList(list_str);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each row's claId and claName fill the bean and the
                                            // label list at the same index.
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("claId").toString().trim(), list.get(i).get("claName").toString().trim());
                                            listSelectClass.add(list.get(i).get("claName").toString().trim());
                                            listSelectClassBean.add(popupWindowListBean);
                                        }
                                        // The popup is built only when rows came back, so with an
                                        // empty list selectClassPopupWindow keeps its old value.
                                        initSelectClassPopupWindow();
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(responseText).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AbsenceImputationActivity.this);
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON only logs the error and closes
                                // the wait dialog.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
    //班级选择list
    private void initSelectClassPopupWindow() {
        // 获取自定义布局文件的视图
        View popView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 弹窗中的列表
        ListView listView = popView.findViewById(R.id.lv_popopwindow);
        // The adapter shows the name list. Its index matches listSelectClassBean, which supplies
        // the id.
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        listView.setAdapter(adapter);
        // -1 means no row starts highlighted.
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A class pick resets everything that depends on it: lesson text and id, lesson popup,
        // grade id, text and popup, and the lower list. With isPressSearch at 0, getUpList only
        // redraws the upper list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String str = listSelectClass.get(position);
            classId = listSelectClassBean.get(position).getId();
            tv_activity_absence_imputation_class_time_select.setText("");
            classTimeId = "";
            // Set to null so lesson taps do nothing until getPopClassTimeList builds a popup for
            // the new class.
            selectClassTimePopupWindow = null;
            classGradesId = "";
            tv_activity_absence_imputation_class_grades_select.setText("");
            classGradesPopupWindow = null;
            mrlv_activity_absence_imputation_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            getUpList();//调用上拉方法
            // Lessons and grades for the new class load in parallel, each with its own wait dialog
            // call.
            getPopClassTimeList(classId);//获取相应课次列表
            getClassGradesList(classId);//获取班级年级列表
            tv_activity_absence_imputation_class_select.setText(str);
            selectClassPopupWindow.dismiss();
        });
        // 创建一个PopuWindow对象
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupwindow的内容
        selectClassPopupWindow.setContentView(popView);
        //背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        // Focusable plus outside-touchable lets a touch outside the popup close it.
        selectClassPopupWindow.setFocusable(true);//使popupwindow可聚焦
        selectClassPopupWindow.setOutsideTouchable(true);//设置外部可触摸
        selectClassPopupWindow.setOnDismissListener(() -> {
            selectClassPopupWindow.dismiss();
        });
    }
    //插补课次获取（选择班级后获取课次）
    public void getPopClassTimeList(String bClassId) {
        // Same request and reply pattern as getPopClassList, with the class id added to the query
        // string.
        Tools.showWaitDialog(this);
        new Thread(() ->{
            //创建Request对象
            String url = "https://www.edu-school.example/teacher/classTimetable/getClassTimetable?classId=" + bClassId;// 填写请求URL。
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建Call对象。
            Call call = okHttpClient.newCall(request);
            // 通过Call的enqueue方法发起请求，并设置回调函数来处理响应结果。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String list_str = new JSONObject(responseText).getString("data");
                                    if (list_str == null || "".equals(list_str)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Both lesson lists are cleared together so their indexes stay
                                    // matched.
                                    listSelectClassTimeBean.clear();
                                    listSelectClassTime.clear();
                                    List<Map<String, Object>> list = Tools.getList(list_str);
                                    if (list != null && list.size() > 0) {
                                        // Shows at most six lessons: 10 rows give 6 entries, 4
                                        // rows give 4.
                                        int resultIndex = 0;
                                        //最多展示6节课的数据
                                        if(list.size() > 6){
                                            resultIndex = 6;
                                        }else {
                                            resultIndex = list.size();
                                        }
                                        for (int i = 0; i < resultIndex; i++) {
                                            // The label joins date, start-end and room name; date
                                            // "D", start "S", end "E", room "R" gives "D S-E R".
                                            String classTimeInfoStr = list.get(i).get("classDate").toString().trim() + " " +
                                                    list.get(i).get("classTimeStart").toString().trim() + "-" +
                                                    list.get(i).get("classTimeEnd").toString().trim() + " " +
                                                    list.get(i).get("classRoomName").toString().trim();
                                            // The row's id is kept with the label and becomes
                                            // classTimeId when the lesson is picked.
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("id").toString().trim(), classTimeInfoStr);
                                            listSelectClassTime.add(classTimeInfoStr);
                                            listSelectClassTimeBean.add(popupWindowListBean);
                                        }
                                        // Built only when rows exist; an empty reply leaves
                                        // selectClassTimePopupWindow null after a class pick.
                                        initSelectClassTimePopupWindow();
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(responseText).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AbsenceImputationActivity.this);
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
    //班级课次选择list
    private void initSelectClassTimePopupWindow() {
        // 获取自定义布局文件的视图
        View popView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 弹窗中的列表
        ListView listView = popView.findViewById(R.id.lv_popopwindow);
        // The adapter shows lesson labels, index-matched to listSelectClassTimeBean.
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClassTime);
        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A lesson pick stores its id and label, clears the grade choice, and rebuilds the grade
        // popup from the grade lists already loaded so no grade row stays highlighted. It hides
        // the lower list and redraws only the upper list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String str = listSelectClassTime.get(position);
            classTimeId = listSelectClassTimeBean.get(position).getId();
            tv_activity_absence_imputation_class_time_select.setText(str);
            classGradesId = "";
            tv_activity_absence_imputation_class_grades_select.setText("");
            initClassGradesPopupWindow();
            mrlv_activity_absence_imputation_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            getUpList();//调用上拉方法
            selectClassTimePopupWindow.dismiss();
        });
        // 创建一个PopuWindow对象
        selectClassTimePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupwindow的内容
        selectClassTimePopupWindow.setContentView(popView);
        //背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassTimePopupWindow.setBackgroundDrawable(drawable);
        selectClassTimePopupWindow.setFocusable(true);//使popupwindow可聚焦
        selectClassTimePopupWindow.setOutsideTouchable(true);//设置外部可触摸
        selectClassTimePopupWindow.setOnDismissListener(() -> {
            selectClassTimePopupWindow.dismiss();
        });
    }
    //班级获取
    public void getClassGradesList(String bClassId) {
        // Loads the grade entries for the picked class with the same request and reply pattern as
        // the other loads.
        Tools.showWaitDialog(this);
        new Thread(() ->{
            //创建Request对象
            String url = "https://www.edu-school.example/teacher/class/getClassByClaTypeIdSpecial?classId=" + bClassId;// 填写请求URL。
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建Call对象。
            Call call = okHttpClient.newCall(request);
            // 通过Call的enqueue方法发起请求，并设置回调函数来处理响应结果。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String list_str = new JSONObject(responseText).getString("data");
                                    if (list_str == null || "".equals(list_str)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Both grade lists are cleared together to keep their indexes
                                    // matched.
                                    listClassGrades.clear();
                                    listClassGradesBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(list_str);
                                    if (list != null && list.size() > 0) {
                                        // Index 0 is a "please choose" placeholder with an empty
                                        // id. Picking it clears the grade filter instead of
                                        // searching.
                                        PopupWindowListBean popupWindowListBeanFirst = new PopupWindowListBean("", "请选择");
                                        listClassGrades.add("请选择");
                                        listClassGradesBean.add(popupWindowListBeanFirst);
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each server row supplies the id from classId and the
                                            // label from name.
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("classId").toString().trim(), list.get(i).get("name").toString().trim());
                                            listClassGrades.add(list.get(i).get("name").toString().trim());
                                            listClassGradesBean.add(popupWindowListBean);
                                        }
                                        // Rebuilt whenever grades load, replacing the popup made
                                        // on a lesson pick.
                                        initClassGradesPopupWindow();
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(responseText).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AbsenceImputationActivity.this);
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
    //班级年级list
    private void initClassGradesPopupWindow() {
        // 获取自定义布局文件的视图
        View popView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 弹窗中的列表
        ListView listView = popView.findViewById(R.id.lv_popopwindow);
        // The adapter shows grade labels, index-matched to listClassGradesBean.
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listClassGrades);
        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String str = listClassGrades.get(position);
            // The id is read before the position check, so the placeholder sets classGradesId to
            // its empty id.
            classGradesId = listClassGradesBean.get(position).getId();
            // Placeholder: clears the grade text and empties the lower list in place so its
            // adapter shows no rows. No query is made.
            if(position == 0){
                tv_activity_absence_imputation_class_grades_select.setText("");
                if(listAbsenceImputationDownParentBean != null){
                    listAbsenceImputationDownParentBean.clear();
                }
                if(absenceImputationDownParentAdapter != null){
                    absenceImputationDownParentAdapter.notifyDataSetChanged();
                }
            }else {
                tv_activity_absence_imputation_class_grades_select.setText(str);
                //查询数据
                isPressSearch = 1;
                getUpList();
            }
            classGradesPopupWindow.dismiss();
        });
        // 创建一个PopuWindow对象
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x670), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupwindow的内容
        classGradesPopupWindow.setContentView(popView);
        //背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        classGradesPopupWindow.setFocusable(true);//使popupwindow可聚焦
        classGradesPopupWindow.setOutsideTouchable(true);//设置外部可触摸
        classGradesPopupWindow.setOnDismissListener(() -> {
            classGradesPopupWindow.dismiss();
        });
    }
    //获取下拉list
    public void getDownList(String makeUpClassId, String classId, String keyword) {
        // makeUpClassId is the picked class, classId is the picked grade entry (possibly empty),
        // and keyword is the trimmed input. All three are concatenated into the query unchanged.
        Tools.showWaitDialog(this);
        new Thread(() ->{
            //创建Request对象
            String url = "https://www.edu-school.example/teacher/classAbsentDetail/getClassAbsentDetailByKeyword?makeUpClassId=" + makeUpClassId + "&classId=" + classId + "&keyword=" + keyword;// 填写请求URL。
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建Call对象。
            Call call = okHttpClient.newCall(request);
            // 通过Call的enqueue方法发起请求，并设置回调函数来处理响应结果。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String list_str = new JSONObject(responseText).getString("data");
                                    if (list_str == null || "".equals(list_str)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // The lower list is cleared in place before rebuilding, and a
                                    // successful load enables submit again.
                                    listAbsenceImputationDownParentBean.clear();
                                    bt_activity_absence_imputation_submit.setClickable(true);
                                    bt_activity_absence_imputation_submit.setEnabled(true);
                                    List<Map<String, Object>> list = Tools.getList(list_str);
                                    if (list != null && list.size() > 0) {
                                        mrlv_activity_absence_imputation_down_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each student row carries its missed lessons as a
                                            // nested list field, parsed the same way as the top
                                            // level.
                                            List<Map<String, Object>> listDown = Tools.getList(list.get(i).get("list").toString().trim());
                                            listAbsenceImputationDownChildBean = new ArrayList<>();
                                            String ids = "";
                                            // Rows start unconfirmed and become "1" when the upper
                                            // list already has an entry for that student.
                                            String parentIsSelect = "0";
                                            //判断是否已选择
                                            if(listAbsenceImputationUpBean != null && listAbsenceImputationUpBean.size() > 0){
                                                for(int k = 0; k < listAbsenceImputationUpBean.size(); k++){
                                                    if(listAbsenceImputationUpBean.get(k).getStudentId().equals(list.get(i).get("studentId").toString().trim())){
                                                        ids = listAbsenceImputationUpBean.get(k).getDateTimeId();
                                                        parentIsSelect = "1";
                                                    }
                                                }
                                            }
                                            // A child is "1" only when its id equals the matched
                                            // dateTimeId. With S's lessons "8" and "9" and ids
                                            // "9", the flags are "0" and "1". With an empty upper
                                            // list every child keeps "0".
                                            if (listDown.size() > 0) {
                                                String childIsSelect = "0";
                                                for (int j = 0; j < listDown.size(); j++) {
                                                    if(listAbsenceImputationUpBean != null && listAbsenceImputationUpBean.size() > 0){
                                                        if(ids.equals(listDown.get(j).get("id").toString().trim())){
                                                            childIsSelect = "1";
                                                        }else {
                                                            childIsSelect = "0";
                                                        }
                                                    }
                                                    AbsenceImputationDownChildBean absenceImputationDownChildBean = new AbsenceImputationDownChildBean(listDown.get(j).get("id").toString().trim(), listDown.get(j).get("classDate").toString().trim(), listDown.get(j).get("classTimeStart").toString().trim(), listDown.get(j).get("classTimeEnd").toString().trim(), childIsSelect);
                                                    listAbsenceImputationDownChildBean.add(absenceImputationDownChildBean);
                                                }
                                            }
                                            // Overwritten for every row, so after the loop it
                                            // holds the schoolName of the last row parsed. Child
                                            // clicks copy that value into staged entries.
                                            branchCampusName = list.get(i).get("schoolName").toString().trim();
                                            AbsenceImputationDownParentBean absenceImputationDownParentBean = new AbsenceImputationDownParentBean(list.get(i).get("classId").toString().trim(),
                                                    list.get(i).get("className").toString().trim(),
                                                    list.get(i).get("studentId").toString().trim(),
                                                    list.get(i).get("studentName").toString().trim(),
                                                    Tools.getPhoneStr(list.get(i).get("phone").toString().trim()),
                                                    parentIsSelect,
                                                    listAbsenceImputationDownChildBean);
                                            listAbsenceImputationDownParentBean.add(absenceImputationDownParentBean);
                                        }
                                        // One full refresh after all rows are rebuilt, since the
                                        // list was cleared and refilled.
                                        absenceImputationDownParentAdapter.notifyDataSetChanged();
                                    }else {
                                        // No rows: the list, already cleared above, is hidden.
                                        mrlv_activity_absence_imputation_down_list.setVisibility(View.GONE);
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(responseText).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AbsenceImputationActivity.this);
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
    //获取上拉list
    public void getUpList() {
        // The closing of this dialog is left to getDownList when a query follows, or done below
        // when none does.
        Tools.showWaitDialog(this);
        // The thread only posts back to the main thread, so all the work runs on the UI thread
        // after the current message.
        new Thread(() -> {
            runOnUiThread(() -> {
                try {
                    //上方是否有已选择
                    if(listAbsenceImputationUpBean != null && listAbsenceImputationUpBean.size() > 0){
                        rlv_activity_absence_imputation_top_list.setVisibility(View.VISIBLE);
                        absenceImputationUpAdapter = new AbsenceImputationUpAdapter(this, listAbsenceImputationUpBean);
                        absenceImputationUpAdapter.setHasStableIds(true);
                        absenceImputationUpAdapter.notifyDataSetChanged();
                        rlv_activity_absence_imputation_top_list.setAdapter(absenceImputationUpAdapter);

                        //删除，显示二次确认提示框
                        absenceImputationUpAdapter.setOnDeleteClickListener(position -> {
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                            builder.setMessage("确定删除此项吗？");
                            builder.setTitle("提示");
                            // On confirm, getDownList is started and then the entry is removed.
                            // The reload reply is handled later on the main thread, so it sees the
                            // list without the entry and shows that student's row as unconfirmed
                            // again.
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                isOperate = 2;
                                if(listAbsenceImputationUpBean.size() > 0){
                                    String id = listAbsenceImputationUpBean.get(position).getStudentId();
                                    //获取数据
                                    getDownList(classId, classGradesId, et_activity_absence_imputation_keyword.getText().toString().trim());
                                    listAbsenceImputationUpBean.remove(position);
                                    absenceImputationUpAdapter.notifyDataSetChanged();
                                }
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                        });
                    }else {
                        // An empty upper list is hidden.
                        rlv_activity_absence_imputation_top_list.setVisibility(View.GONE);
                    }
                    //查询
                    if(isPressSearch == 1) {
                        isPressSearch = 0;
                        isOperate = 1;
                        getDownList(classId, classGradesId, et_activity_absence_imputation_keyword.getText().toString().trim());
                    }else if(isPressSearch == 0){
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    // Any exception here is only logged.
                    e.printStackTrace();
                }
            });
        }).start();
    }
    //确认添加数据
    public void saveAbsent(String time_table_id, String ids) {
        // Closed on every path below: by the success and error branches, or by restoreSubmitState.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The two form fields are the lesson id and the comma-joined lesson ids built
                    // in onClick.
                    BasicNameValuePair timeTableIdPair = new BasicNameValuePair("timeTableId", time_table_id);
                    BasicNameValuePair idsPair = new BasicNameValuePair("ids", ids);
                    // CustomerHttpClient.post is a blocking call, so it runs on this background
                    // thread. A null result or an exception closes the wait dialog and enables
                    // the button again.
                    String str = CustomerHttpClient.post(AbsenceImputationActivity.this, "https://www.edu-school.example/teacher/makeUpLesson/saveAbsent", timeTableIdPair, idsPair);
                    if (str != null) {
                        // The reply is handled on the main thread because it changes views and may
                        // finish the activity.
                        runOnUiThread(() -> {
                            try {
                                // On success the server msg is shown, refurbishInfo is stored as
                                // "1" in preferences, RESULT_OK is returned to the caller, and the
                                // activity finishes.
                                if ("200".equals(new JSONObject(str).getString("code"))) {
                                    bt_activity_absence_imputation_submit.setClickable(true);
                                    bt_activity_absence_imputation_submit.setEnabled(true);
                                    Toast.makeText(AbsenceImputationActivity.this, new JSONObject(str).getString("msg"), Toast.LENGTH_SHORT).show();
                                    PrivateShardedPreference.getInstance(AbsenceImputationActivity.this).putString("refurbishInfo", "1");
                                    setResult(RESULT_OK);
                                    finish();
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(str).getString("msg").startsWith("503")){
                                    bt_activity_absence_imputation_submit.setClickable(true);
                                    bt_activity_absence_imputation_submit.setEnabled(true);
                                    Tools.showErrorInfo(AbsenceImputationActivity.this);
                                    Tools.dismissWaitDialog();
                                }else {
                                    // Any other code enables the button again and shows the
                                    // server's msg.
                                    bt_activity_absence_imputation_submit.setClickable(true);
                                    bt_activity_absence_imputation_submit.setEnabled(true);
                                    Tools.showToastStr(new JSONObject(str).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON enables submit again and closes
                                // the dialog.
                                restoreSubmitState();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            restoreSubmitState();
                            // After the button is enabled again, a toast asks the user to check
                            // the network.
                            Tools.showToastStr("请检查网络");
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted to the main thread because this catch runs on the background thread.
                    runOnUiThread(() -> restoreSubmitState());
                }
            }
        }.start();
    }

    //恢复提交按钮并关闭等待框
    private void restoreSubmitState() {
        // Shared failure handling for saveAbsent; it touches views, so callers run it on the main
        // thread.
        bt_activity_absence_imputation_submit.setClickable(true);
        bt_activity_absence_imputation_submit.setEnabled(true);
        Tools.dismissWaitDialog();
    }

}
