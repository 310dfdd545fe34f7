/*
 * Shows the pass-status table of a performance-alert screen and lets the user narrow it with three
 * cascading drop-down filters. Each filter level is loaded by its own GET request. A successful
 * load fills a label list and an id list in step, selects the leading 全部 entry with its empty id,
 * rebuilds that level's popup and then triggers the next level, so one start-up call loads level
 * one, level two, level three and finally the table. The three selected ids live in fields shared
 * by all fetches and popups, and choosing a popup entry restarts the chain only from the level
 * below it. Every request sends the stored userId header, and JSON parsing and view updates run on
 * the main thread through PerformanceAlertActivity.instance.
 */
package com.dalravan.tt.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.PerformanceAlertActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.StudentAchievementStandardsAdapter;
import com.dalravan.tt.javabean.SelectStudentAchievementStandards1Bean;
import com.dalravan.tt.javabean.SelectStudentAchievementStandards2Bean;
import com.dalravan.tt.javabean.SelectStudentAchievementStandards3Bean;
import com.dalravan.tt.javabean.StudentAchievementStandardsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成绩预警-达标情况
 */
public class StudentAchievementStandardsFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated once and cached, so a later onCreateView returns the same tree without reloading
     * any filter.
     */
    private View view = null;
    private Context context;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView rlv_activity_student_achievement_standards_list;
    //控件
    private RelativeLayout rl_activity_student_achievement_standards_select1,rl_activity_student_achievement_standards_select2,rl_activity_student_achievement_standards_select3;
    /**
     * Labels for the current choice at each level; fetch callbacks and popup clicks overwrite
     * them.
     */
    private TextView tv_activity_student_achievement_standards_select1,tv_activity_student_achievement_standards_select2,tv_activity_student_achievement_standards_select3;
    private StudentAchievementStandardsAdapter studentAchievementStandardsAdapter;
    /**
     * Rows of the table; getStudentAchievementStandards clears and refills them and hands them to
     * a newly built adapter each time.
     */
    private List<StudentAchievementStandardsBean> listStudentAchievementStandardsBean = new ArrayList<>();
    /**
     * One popup per filter level. Each stays null until its level's first successful load, which
     * onClick checks before showing it, and each later load replaces it.
     */
    private PopupWindow selectStudentAchievementStandards1PopupWindow,selectStudentAchievementStandards2PopupWindow,selectStudentAchievementStandards3PopupWindow;
    /**
     * Level-one beans and their display labels are appended in lockstep, so a position clicked in
     * the popup indexes the same entry in both lists; levels two and three keep the same pairing.
     */
    private List<SelectStudentAchievementStandards1Bean> listSelectStudentAchievementStandards1Bean = new ArrayList<>();
    private List<String> listSelectStudentAchievementStandards1 = new ArrayList<>();
    private List<SelectStudentAchievementStandards2Bean> listSelectStudentAchievementStandards2Bean = new ArrayList<>();
    private List<String> listSelectStudentAchievementStandards2 = new ArrayList<>();
    private List<SelectStudentAchievementStandards3Bean> listSelectStudentAchievementStandards3Bean = new ArrayList<>();
    private List<String> listSelectStudentAchievementStandards3 = new ArrayList<>();
    /**
     * Ids of the current choice at each level; the 全部 entry carries an empty id, and these three
     * values become the table query's parameters.
     */
    private String selectStudentAchievementStandards1Id;
    private String selectStudentAchievementStandards2Id;
    private String selectStudentAchievementStandards3Id;
    private Intent intent;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @SuppressLint("JmpOnCreateViewSavedInstanceState") Bundle savedInstanceState) {
        // The view is built only on the first call, and this also starts the filter-loading chain,
        // so that chain runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_student_achievement_standards_fragment,container,false);
            context = getActivity();
            //初始化达标情况列表
            initStudentAchievementStandards();

        }
        return view;
    }


    @Override
    public void onClick(View v) {
        // Each level opens from a tap on either its container or its label. The popup drops 10
        // pixels below the container, and nothing happens while the popup is null or already
        // showing.
        switch (v.getId()) {
            case R.id.rl_activity_student_achievement_standards_select1://一级分类选择
            case R.id.tv_activity_student_achievement_standards_select1:
                if (selectStudentAchievementStandards1PopupWindow != null && !selectStudentAchievementStandards1PopupWindow.isShowing()) {
                    selectStudentAchievementStandards1PopupWindow.showAsDropDown(rl_activity_student_achievement_standards_select1, 0, 10);
                }
                break;
            case R.id.rl_activity_student_achievement_standards_select2://二级分类选择
            case R.id.tv_activity_student_achievement_standards_select2:
                if (selectStudentAchievementStandards2PopupWindow != null
                        && !selectStudentAchievementStandards2PopupWindow.isShowing()) {
                    selectStudentAchievementStandards2PopupWindow.showAsDropDown(rl_activity_student_achievement_standards_select2, 0, 10);
                }
                break;
            case R.id.rl_activity_student_achievement_standards_select3://三级分类选择
            case R.id.tv_activity_student_achievement_standards_select3:
                if (selectStudentAchievementStandards3PopupWindow != null
                        && !selectStudentAchievementStandards3PopupWindow.isShowing()) {
                    selectStudentAchievementStandards3PopupWindow.showAsDropDown(rl_activity_student_achievement_standards_select3, 0, 10);
                }
                break;
        }
    }


    /**
     * 初始化达标情况列表
     */
    public void initStudentAchievementStandards(){
        // Sets up the vertical list, registers click handling for all six filter views, then
        // starts the level-one fetch that drives the rest of the loading chain.
        rlv_activity_student_achievement_standards_list = view.findViewById(R.id.rlv_activity_student_achievement_standards_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rlv_activity_student_achievement_standards_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration1.setDivider(R.color.white_ffffff);
        rlv_activity_student_achievement_standards_list.addItemDecoration(dividerItemDecoration1);
        rlv_activity_student_achievement_standards_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_student_achievement_standards_list.getItemDecorationCount() > 0) {
            rlv_activity_student_achievement_standards_list.removeItemDecorationAt(0);
        }

        // The container and the label of each level both use this fragment as listener, so onClick
        // tells them apart by view id.
        rl_activity_student_achievement_standards_select1 = view.findViewById(R.id.rl_activity_student_achievement_standards_select1);
        rl_activity_student_achievement_standards_select1.setOnClickListener(this);
        tv_activity_student_achievement_standards_select1 = view.findViewById(R.id.tv_activity_student_achievement_standards_select1);
        tv_activity_student_achievement_standards_select1.setOnClickListener(this);

        rl_activity_student_achievement_standards_select2 = view.findViewById(R.id.rl_activity_student_achievement_standards_select2);
        rl_activity_student_achievement_standards_select2.setOnClickListener(this);
        tv_activity_student_achievement_standards_select2 = view.findViewById(R.id.tv_activity_student_achievement_standards_select2);
        tv_activity_student_achievement_standards_select2.setOnClickListener(this);

        rl_activity_student_achievement_standards_select3 = view.findViewById(R.id.rl_activity_student_achievement_standards_select3);
        rl_activity_student_achievement_standards_select3.setOnClickListener(this);
        tv_activity_student_achievement_standards_select3 = view.findViewById(R.id.tv_activity_student_achievement_standards_select3);
        tv_activity_student_achievement_standards_select3.setOnClickListener(this);
        // Must run after the label fields above are assigned, because its callbacks write into
        // them.
        getSelectStudentAchievementStandards1PopupWindow();
    }
    /**
     * 达标情况查询
     */
    public void getStudentAchievementStandards(String selectStudentAchievementStandards1Id,String selectStudentAchievementStandards2Id,String selectStudentAchievementStandards3Id){
        // Shows the wait dialog before the work leaves the main thread. Every failure branch below
        // dismisses it, and so does the success branch once parsing ends.
        Tools.showWaitDialog(getActivity());
        // The worker thread only builds the request and reads the stored userId; enqueue then runs
        // the call asynchronously and invokes the callback off the main thread.
        new Thread(() -> {
            // One-element arrays let the lambdas below write to these captured locals, which must
            // be effectively final.
            final String[] responseData1 = {""};
            // The three ids are concatenated as text. With every level on 全部 each id is empty, so
            // the query reads classTypeId=&classId=&classTimetableId=.
            final String[] url = {"https://www.edu-service.example/teacher/classScore/classScoreAlarm?classTypeId=" + selectStudentAchievementStandards1Id + "&classId="+ selectStudentAchievementStandards2Id+"&classTimetableId="+ selectStudentAchievementStandards3Id};
            System.out.println(url[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(url[0])
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // A network failure only logs and closes the wait dialog; the table keeps
                    // whatever rows it showed before.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    // The whole body is read into a string here, on the OkHttp callback thread,
                    // before anything is parsed.
                    responseData1[0] = response.body().string();
                    Log.d("接口调用", responseData1[0]);
                    if (response.body() != null) {
                        response.body().close();

                        // Parsing and every view or Toast update are posted to the main thread
                        // through the activity instance, because this callback runs on a
                        // background thread.
                        PerformanceAlertActivity.instance.runOnUiThread(() -> {

                            try {
                                // Only a response whose code field is the string 200 fills the
                                // table; any other code shows the server's msg text in a Toast.
                                if ("200".equals(new JSONObject(responseData1[0]).getString("code"))) {
                                    String data = new JSONObject(responseData1[0]).getString("data");
                                    // An empty data string skips this block entirely, so the
                                    // previous rows and adapter stay on screen.
                                    if (data!=null&&!"".equals(data)) {
                                        listStudentAchievementStandardsBean.clear();
                                        // Tools.getList turns the data text into one map per row;
                                        // a null or empty result hides the list instead of
                                        // clearing it on screen.
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null&&list.size()>0) {
                                            rlv_activity_student_achievement_standards_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < list.size(); i++) {
                                                // Every row must carry classId, index, className,
                                                // overThrice, twice, once and ok with non-null
                                                // values, because each is converted with toString
                                                // and trimmed before it reaches the bean
                                                // constructor.
                                                StudentAchievementStandardsBean studentAchievementStandardsBean
                                                        = new StudentAchievementStandardsBean (
                                                        list.get(i).get("classId").toString().trim(),
                                                        list.get(i).get("index").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("overThrice").toString().trim(),
                                                        list.get(i).get("twice").toString().trim(),
                                                        list.get(i).get("once").toString().trim(),
                                                        list.get(i).get("ok").toString().trim()
                                                );
                                                listStudentAchievementStandardsBean.add(studentAchievementStandardsBean);
                                          }
                                            // A fresh adapter is created for every result, and
                                            // stable ids are switched on while it has no observers
                                            // yet, which RecyclerView requires before the adapter
                                            // is attached.
                                            studentAchievementStandardsAdapter = new StudentAchievementStandardsAdapter(getActivity(), listStudentAchievementStandardsBean);
                                            studentAchievementStandardsAdapter.setHasStableIds(true);
                                            studentAchievementStandardsAdapter.notifyDataSetChanged();
                                            rlv_activity_student_achievement_standards_list.setAdapter(studentAchievementStandardsAdapter);
                                        }else {
                                            rlv_activity_student_achievement_standards_list.setVisibility(View.GONE);
                                          }
                                  }
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(getActivity(), new JSONObject(responseData1[0]).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed body, or a missing code, msg or data key, ends here
                                // before any row is touched, with the dialog closed.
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
     * 一级查询
     */
    public void getSelectStudentAchievementStandards1PopupWindow(){
        // Starts the cascade: level one's success path calls level two, whose success path calls
        // level three, which finally runs the table query. This method's success path leaves the
        // wait dialog open for the rest of the chain.
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {
            final String[] responseData1 = {""};
            // The request carries no query parameters; only the userId header goes with it.
            final String[] url = {"https://www.edu-service.example/teacher/classType/classTypeListByEmpId"};
            System.out.println(url[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(url[0])
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // A failed level-one request on first load leaves every popup null, so tapping
                    // the filter views then does nothing.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    responseData1[0] = response.body().string();
                    Log.d("调用接口", responseData1[0]);
                    if (response.body() != null) {
                        response.body().close();

                        PerformanceAlertActivity.instance.runOnUiThread(() -> {

                            try {
                                // A non-200 code or empty data stops the chain here and leaves
                                // level one's popup as it was, so levels two and three and the
                                // table are not loaded.
                                if (!"200".equals(new JSONObject(responseData1[0]).getString("code"))) {
                                    Toast.makeText(getActivity(), new JSONObject(responseData1[0]).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData1[0]).getString("data");
                                if (data==null||"".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Both level-one lists are cleared only once the response is known
                                // to hold data, and they are refilled together to keep their
                                // indexes aligned.
                                listSelectStudentAchievementStandards1Bean.clear();
                                listSelectStudentAchievementStandards1.clear();
                                List<Map<String, Object>> list = Tools.getList(data);
                                // The 全部 entry is added only when at least one type came back. An
                                // empty list closes the dialog and leaves both lists empty, and no
                                // new popup is built.
                                if (list != null&&list.size()>0) {
                                    SelectStudentAchievementStandards1Bean SelectStudentAchievementStandards1Bean
                                            = new SelectStudentAchievementStandards1Bean(
                                            "",
                                            "全部");
                                    listSelectStudentAchievementStandards1Bean.add(SelectStudentAchievementStandards1Bean);
                                    listSelectStudentAchievementStandards1.add("全部");
                                    // Example: two rows A and B give the labels 全部, A, B and the
                                    // ids empty, idA, idB, so clicking position 2 later selects
                                    // idB.
                                    for (int i = 0; i < list.size(); i++) {
                                        SelectStudentAchievementStandards1Bean = new SelectStudentAchievementStandards1Bean(
                                                list.get(i).get("claTypeId").toString().trim(),
                                                list.get(i).get("claTypeName").toString().trim()
                                        );
                                        listSelectStudentAchievementStandards1Bean.add(SelectStudentAchievementStandards1Bean);
                                        listSelectStudentAchievementStandards1.add(list.get(i).get("claTypeName").toString().trim());

                                    }
                                    // Each fresh load resets level one to 全部 and its empty id,
                                    // builds the popup over the new labels, and then moves on to
                                    // level two with that id.
                                    tv_activity_student_achievement_standards_select1.setText(listSelectStudentAchievementStandards1.get(0));
                                    selectStudentAchievementStandards1Id = listSelectStudentAchievementStandards1Bean.get(0).getId();
                                    initSelectStudentAchievementStandards1PopupWindow();
                                    getSelectStudentAchievementStandards2PopupWindow(selectStudentAchievementStandards1Id);
                          } else {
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
    /**
     * 构建一级分类popupWindow
     */
    private void initSelectStudentAchievementStandards1PopupWindow() {
        // 获取自定义布局的视图
        @SuppressLint("InflateParams") View bottomRankingListPopupWindow = LayoutInflater.from(PerformanceAlertActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);
        //获取listview实例

        final ListView lv_popopwindow = bottomRankingListPopupWindow.findViewById(R.id.lv_popopwindow);
        //创建一个adapter实例
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(getActivity(), listSelectStudentAchievementStandards1);
        //绑定适配器
        lv_popopwindow.setAdapter(adapter);
        //默认不选中任何项
        adapter.setSelectedItem(-1);
        // A new popup over the current level-one labels is built on every load and replaces the
        // previous one; the list allows a single choice, and the adapter tracks the highlighted
        // row.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //单击事件
        lv_popopwindow.setOnItemClickListener((parent, v, index, id) -> {
            // The clicked position indexes both level-one lists, which were filled in step. The
            // new id at once reloads level two, which in turn reloads level three and the table.
            adapter.setSelectedItem(index);
            String mSelectedPackage = listSelectStudentAchievementStandards1.get(index);
            selectStudentAchievementStandards1Id = listSelectStudentAchievementStandards1Bean.get(index).getId();
            getSelectStudentAchievementStandards2PopupWindow(selectStudentAchievementStandards1Id);
            // The reload has only been queued at this point, so the label changes immediately
            // while the requests are still running.
            tv_activity_student_achievement_standards_select1.setText(mSelectedPackage);
            selectStudentAchievementStandards1PopupWindow.dismiss();

        });
        // Width comes from the x270 dimension resource, and height wraps the list content.
        selectStudentAchievementStandards1PopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x270), ViewGroup.LayoutParams.WRAP_CONTENT);
        //去掉background背景后点击popupWindow外部无法消失
        selectStudentAchievementStandards1PopupWindow.setContentView(bottomRankingListPopupWindow);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        selectStudentAchievementStandards1PopupWindow.setBackgroundDrawable(drawable);
        // Focusable gives the popup's list the touches and key events while it is open.
        selectStudentAchievementStandards1PopupWindow.setFocusable(true);
        //设置点击屏幕外可关闭popupWindow
        selectStudentAchievementStandards1PopupWindow.setOutsideTouchable(true);
        selectStudentAchievementStandards1PopupWindow.setOnDismissListener(() -> {
            selectStudentAchievementStandards1PopupWindow.dismiss();
        });
    }

    /**
     * 二级查询
     */
    public void getSelectStudentAchievementStandards2PopupWindow(String typeId){
        // Loads level two for the given level-one id; an empty typeId, as sent for 全部, yields
        // typeId= with no value.
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {
            final String[] responseData1 = {""};
            final String[] url = {"https://www.edu-service.example/teacher/class/listByType?typeId=" + typeId};
            System.out.println(url[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(url[0])
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // A failure here stops the chain before level three and keeps the earlier
                    // level-two popup and selection.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    responseData1[0] = response.body().string();
                    Log.d("调用接口", responseData1[0]);
                    if (response.body() != null) {
                        response.body().close();

                        PerformanceAlertActivity.instance.runOnUiThread(() -> {

                            try {
                                // A non-200 code shows the server message and ends the chain at
                                // this level.
                                if (!"200".equals(new JSONObject(responseData1[0]).getString("code"))) {
                                    Toast.makeText(getActivity(), new JSONObject(responseData1[0]).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData1[0]).getString("data");
                                // Like the other failure paths, an empty "data" string dismisses
                                // the wait dialog and returns without loading level three.
                                if (data==null||"".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Unlike level one, 全部 is added before the row check, so level two
                                // always offers at least that entry even when the chosen type has
                                // no classes.
                                listSelectStudentAchievementStandards2Bean.clear();
                                listSelectStudentAchievementStandards2.clear();
                                List<Map<String, Object>> list = Tools.getList(data);
                                SelectStudentAchievementStandards2Bean SelectStudentAchievementStandards2Bean
                                        = new SelectStudentAchievementStandards2Bean(
                                        "",
                                        "全部");
                                listSelectStudentAchievementStandards2Bean.add(SelectStudentAchievementStandards2Bean);
                                listSelectStudentAchievementStandards2.add("全部");
                                if (list != null&&list.size()>0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Each class row needs non-null claId and claName values;
                                        // the name becomes both the bean label and the popup text.
                                        SelectStudentAchievementStandards2Bean = new SelectStudentAchievementStandards2Bean(
                                                list.get(i).get("claId").toString().trim(),
                                                list.get(i).get("claName").toString().trim()
                                        );
                                        listSelectStudentAchievementStandards2Bean.add(SelectStudentAchievementStandards2Bean);
                                        listSelectStudentAchievementStandards2.add(list.get(i).get("claName").toString().trim());

                                    }
                                }
                                // Level two resets to 全部 on each load, and level three is
                                // requested with that empty id. Its callback is posted to this
                                // same main thread, so it can only run after the new level-two
                                // popup below is built.
                                tv_activity_student_achievement_standards_select2.setText(listSelectStudentAchievementStandards2.get(0));
                                selectStudentAchievementStandards2Id = listSelectStudentAchievementStandards2Bean.get(0).getId();
                                getSelectStudentAchievementStandards3PopupWindow(selectStudentAchievementStandards2Id);
                                initSelectStudentAchievementStandards2PopupWindow();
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
    /**
     * 构建二级分类popupWindow
     */
    private void initSelectStudentAchievementStandards2PopupWindow() {
        // 获取自定义布局的视图
        @SuppressLint("InflateParams") View bottomRankingListPopupWindow = LayoutInflater.from(PerformanceAlertActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);
        //获取listview实例

        final ListView lv_popopwindow = bottomRankingListPopupWindow.findViewById(R.id.lv_popopwindow);
        //创建一个adapter实例
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(getActivity(), listSelectStudentAchievementStandards2);
        //绑定适配器
        lv_popopwindow.setAdapter(adapter);
        //默认不选中任何项
        adapter.setSelectedItem(-1);
        // Built the same way as level one, but over the level-two labels.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //单击事件
        lv_popopwindow.setOnItemClickListener((parent, v, index, id) -> {
            // The position maps into the aligned level-two lists, and level one's id stays as it
            // was.
            adapter.setSelectedItem(index);
            String mSelectedPackage = listSelectStudentAchievementStandards2.get(index);
            //二级选择
            selectStudentAchievementStandards2Id = listSelectStudentAchievementStandards2Bean.get(index).getId();
            //重置
            tv_activity_student_achievement_standards_select3.setText("");
            //三级选择
            getSelectStudentAchievementStandards3PopupWindow(selectStudentAchievementStandards2Id);
            // The level-three label was blanked just above and gets 全部 again when the level-three
            // fetch succeeds; a failed fetch leaves it blank.
            tv_activity_student_achievement_standards_select2.setText(mSelectedPackage);
            selectStudentAchievementStandards2PopupWindow.dismiss();

        });
        // Wider than level one, because the width comes from the x400 dimension resource.
        selectStudentAchievementStandards2PopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        //去掉background背景后点击popupWindow外部无法消失
        selectStudentAchievementStandards2PopupWindow.setContentView(bottomRankingListPopupWindow);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        selectStudentAchievementStandards2PopupWindow.setBackgroundDrawable(drawable);
        selectStudentAchievementStandards2PopupWindow.setFocusable(true);
        //设置点击屏幕外可关闭popupWindow
        selectStudentAchievementStandards2PopupWindow.setOutsideTouchable(true);
        selectStudentAchievementStandards2PopupWindow.setOnDismissListener(() -> {
            selectStudentAchievementStandards2PopupWindow.dismiss();
        });
    }
    /**
     * 三级查询
     */
    public void getSelectStudentAchievementStandards3PopupWindow(String classId){
        // Loads the time slots of one class, then sends the table query with all three ids; an
        // empty classId, as sent for 全部, gives classId= with no value.
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {
            final String[] responseData1 = {""};
            final String[] url = {"https://www.edu-service.example/teacher/classTimetable/getClassTimetableByClass?classId=" + classId};
            System.out.println(url[0]);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(url[0])
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // On failure the level-three label keeps its last text, which may be blank
                    // after a level-two change, and no table query is sent.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    responseData1[0] = response.body().string();
                    Log.d("调用接口", responseData1[0]);
                    if (response.body() != null) {
                        response.body().close();

                        PerformanceAlertActivity.instance.runOnUiThread(() -> {

                            try {
                                // A non-200 code stops here, so the table query for the newly
                                // chosen class is never sent.
                                if (!"200".equals(new JSONObject(responseData1[0]).getString("code"))) {
                                    Toast.makeText(getActivity(), new JSONObject(responseData1[0]).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData1[0]).getString("data");
                                // Level three clears its lists before the empty-data check because
                                // both branches below rebuild them starting with 全部, so get(0)
                                // further down always finds an entry.
                                listSelectStudentAchievementStandards3Bean.clear();
                                listSelectStudentAchievementStandards3.clear();
                                if (data==null||"".equals(data)) {
                                    SelectStudentAchievementStandards3Bean SelectStudentAchievementStandards3Bean
                                            = new SelectStudentAchievementStandards3Bean(
                                            "",
                                            "全部");
                                    listSelectStudentAchievementStandards3Bean.add(SelectStudentAchievementStandards3Bean);
                                    listSelectStudentAchievementStandards3.add("全部");
                                }else {
                                List<Map<String, Object>> list = Tools.getList(data);
                                SelectStudentAchievementStandards3Bean SelectStudentAchievementStandards3Bean
                                        = new SelectStudentAchievementStandards3Bean(
                                        "",
                                        "全部");
                                listSelectStudentAchievementStandards3Bean.add(SelectStudentAchievementStandards3Bean);
                                listSelectStudentAchievementStandards3.add("全部");
                                if (list != null&&list.size()>0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Each slot's label joins classDate, a space,
                                        // classTimeStart, a dash and classTimeEnd, so date D,
                                        // start S and end E give the label D S-E. The popup list
                                        // gets the same text, and the bean id is read from
                                        // tenantId.
                                        SelectStudentAchievementStandards3Bean = new SelectStudentAchievementStandards3Bean(
                                                list.get(i).get("tenantId").toString().trim(),
                                                list.get(i).get("classDate").toString().trim()+" "+list.get(i).get("classTimeStart").toString().trim()+"-"+list.get(i).get("classTimeEnd").toString().trim()
                                        );
                                        listSelectStudentAchievementStandards3Bean.add(SelectStudentAchievementStandards3Bean);
                                        listSelectStudentAchievementStandards3.add(list.get(i).get("classDate").toString().trim()+" "+list.get(i).get("classTimeStart").toString().trim()+"-"+list.get(i).get("classTimeEnd").toString().trim());
                                    }
                                }}
                                // Level three resets to 全部 with its empty id, so the table query
                                // that follows uses the current level-one and level-two ids and an
                                // empty timetable id.
                                tv_activity_student_achievement_standards_select3.setText(listSelectStudentAchievementStandards3.get(0));
                                selectStudentAchievementStandards3Id = listSelectStudentAchievementStandards3Bean.get(0).getId();
                                getStudentAchievementStandards(selectStudentAchievementStandards1Id,selectStudentAchievementStandards2Id,selectStudentAchievementStandards3Id);
                                initSelectStudentAchievementStandards3PopupWindow();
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
    /**
     * 构建三级分类popupWindow
     */
    private void initSelectStudentAchievementStandards3PopupWindow() {
        // 获取自定义布局的视图
        @SuppressLint("InflateParams") View bottomRankingListPopupWindow = LayoutInflater.from(PerformanceAlertActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);
        //获取listview实例

        final ListView lv_popopwindow = bottomRankingListPopupWindow.findViewById(R.id.lv_popopwindow);
        //创建一个adapter实例
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(getActivity(), listSelectStudentAchievementStandards3);
        //绑定适配器
        lv_popopwindow.setAdapter(adapter);
        //默认不选中任何项
        adapter.setSelectedItem(-1);
        // Built the same way as the other levels, over the level-three labels, with its width also
        // taken from the x400 dimension.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //单击事件
        lv_popopwindow.setOnItemClickListener((parent, v, index, id) -> {
            // Choosing a slot reruns only the table query, with the level-one and level-two ids
            // unchanged.
            adapter.setSelectedItem(index);
            String mSelectedPackage = listSelectStudentAchievementStandards3.get(index);
            //三级选择
            selectStudentAchievementStandards3Id = listSelectStudentAchievementStandards3Bean.get(index).getId();
            //查询
            getStudentAchievementStandards(selectStudentAchievementStandards1Id,selectStudentAchievementStandards2Id,selectStudentAchievementStandards3Id);
            tv_activity_student_achievement_standards_select3.setText(mSelectedPackage);
            selectStudentAchievementStandards3PopupWindow.dismiss();

        });
        selectStudentAchievementStandards3PopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        //去掉background背景后点击popupWindow外部无法消失
        selectStudentAchievementStandards3PopupWindow.setContentView(bottomRankingListPopupWindow);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        selectStudentAchievementStandards3PopupWindow.setBackgroundDrawable(drawable);
        selectStudentAchievementStandards3PopupWindow.setFocusable(true);
        //设置点击屏幕外可关闭popupWindow
        selectStudentAchievementStandards3PopupWindow.setOutsideTouchable(true);
        selectStudentAchievementStandards3PopupWindow.setOnDismissListener(() -> {
            selectStudentAchievementStandards3PopupWindow.dismiss();
        });
    }
}
