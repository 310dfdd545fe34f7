/*
 * Shows one class's missed class sessions over a date range, and lets the user pick one of two
 * make-up arrangements for a row. The screen reads school, class and date range from the launching
 * intent. getMissPersonTimesList fetches JSON over OkHttp, builds beans on the UI thread and
 * installs a new adapter; the adapter's button callback records the tapped row in
 * indexOfNumberOfMissedClasses. Tapping that button opens either a pre-built drop-down popup or a
 * popup placed above the button, and either popup's items start another activity with data from
 * the recorded row. On restart, a shared preference flag equal to "1" triggers a reload, which
 * also clears the flag.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.NumberOfMissedClassesAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.NumberOfMissedClassesBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NumberOfMissedClassesActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place on each successful
     * load with non-empty data, and it is indexed by indexOfNumberOfMissedClasses when a popup
     * item is chosen.
     */
    private List<NumberOfMissedClassesBean> listNumberOfMissedClassesBean = new ArrayList<>();//补课列表对象
    private RecyclerView rlv_activity_student_list;//补课列表
    /**
     * Set once from the launching intent extras in initUI and reused by refurbishInfo for reloads.
     */
    private String schoolId, classId, startTime, endTime;//补课信息
    private NumberOfMissedClassesAdapter numberOfMissedClassesAdapter;//自定义的适配器

    /**
     * Built once in initNumberOfMissedClassesPopupWindow and reused; it is shown below the tapped
     * button.
     */
    private PopupWindow numberOfMissedClassesPopupWindow;  //PopupWindow类
    /**
     * Replaced on each setPopupWindowInfo call, and kept in a field so the item-click lambda can
     * dismiss the window currently shown.
     */
    private PopupWindow makeUpArrangementLastPopupWindow;
    /**
     * Only the second popup option assigns this field; the first option builds a local intent
     * instead.
     */
    private Intent intent;

    /**
     * Kept so the tap callback can ask for the last visible row when choosing where to place the
     * popup.
     */
    private LinearLayoutManager mLinearLayoutManager;//创建布局管理器

    /**
     * Position of the row whose make-up button was tapped last. The adapter callback writes it
     * before any popup is shown, and both popups' item handlers read it.
     */
    private int indexOfNumberOfMissedClasses;

    /**
     * Assigned in onCreate to the activity being created, so it refers to the latest instance.
     */
    public static NumberOfMissedClassesActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_missed_classes);

        instance = this;

        // initUI looks views up by id, so it needs the content view set above.
        initUI();
    }

    /**
     * 屏幕方向
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the new screen height and width in dp; no layout is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * @Description：初始化UI
     * @Params: []
     * @Return: void
     **/
    private void initUI() {
        // Configures the title bar through the shared helper; the arguments are positional, so
        // their order must match that helper's parameter list.
        Tools.titleText(
                this,
                R.color.status_bar_color,
                R.color.white_ffffff,//title背景
                "补课统计",
                R.color.black_333333,//title文字color
                "是",
                R.mipmap.back_black,//返回图片
                "否",
                "",
                0
        );

        rlv_activity_student_list = (RecyclerView) findViewById(R.id.rlv_activity_student_list);

        // The same layout manager instance is queried later for findLastVisibleItemPosition.
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_student_list.setLayoutManager(mLinearLayoutManager);

        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_student_list.addItemDecoration(divider);

        rlv_activity_student_list.setItemAnimator(new DefaultItemAnimator());

        //移除第一个分隔线
        if (rlv_activity_student_list.getItemDecorationCount() > 0)
            rlv_activity_student_list.removeItemDecorationAt(0);

        // The drop-down popup is built before the first fetch so it already exists when any row
        // button can be tapped.
        initNumberOfMissedClassesPopupWindow();

        // getExtras() must not be null, so this screen has to be started with a bundle; a missing
        // key returns null, which string concatenation writes into the URL as the text null.
        schoolId = this.getIntent().getExtras().getString("schoolId");//学校Id
        classId = this.getIntent().getExtras().getString("classId");//班级Id
        startTime = this.getIntent().getExtras().getString("startTime");//开始日期
        endTime = this.getIntent().getExtras().getString("endTime");//结束日期

        //获取补课列表数据
        getMissPersonTimesList(schoolId, classId, startTime, endTime);
    }

    /**
     * @Description：刷新最新数据
     * @Params: []
     * @Return: void
     **/
    public void refurbishInfo() {
        //刷新补课列表数据数据
        getMissPersonTimesList(schoolId, classId, startTime, endTime);

        // Clearing the flag after starting the reload keeps onRestart from reloading again until
        // some other code sets it to "1".
        PrivateShardedPreference.getInstance(NumberOfMissedClassesActivity.this).remove("refurbishInfo");
    }

    /**
     * @Description：获取补课列表数据
     * @Params: [schoolId, classId, startTime, endTime]
     * @Return: void
     **/
    public void getMissPersonTimesList(String schoolId, String classId, String startTime, String endTime) {
        // The wait dialog opened here is closed on each path below: network failure, non-200 code,
        // JSON error and success.
        Tools.showWaitDialog(NumberOfMissedClassesActivity.this);

        // The thread only builds and enqueues the call. enqueue runs the request asynchronously,
        // so the callbacks arrive on an OkHttp worker thread rather than this one.
        new Thread(() -> {
            // The four arguments go into the query string exactly as given and in this order; this
            // method uses its parameters, not the fields of the same names.
            String path = "https://www.school-app.example/teacher/classAbsentDetail/getClassAbsentDetailNotCount?schoolId=" + schoolId + "&classId=" + classId + "&startTime=" + startTime + "&endTime=" + endTime;

            // Prints the full request URL, including ids and dates, to standard output.
            System.out.println(path);
            OkHttpClient client = new OkHttpClient();
            // The stored userId goes into a request header; when none is stored, the header is
            // sent with an empty value.
            Request.Builder builders = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(NumberOfMissedClassesActivity.this).getString("userId", ""));
            Request request = builders.url(path).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // Runs on the worker thread, so the dialog is dismissed there and the list is
                    // left as it was.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the worker thread because string() does blocking
                    // I/O; all parsing and view work is then posted to the UI thread.
                    String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The response must be a JSON object with a string code. "200" is
                                // the only success value; anything else goes to the msg branch.
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String responseData = new JSONObject(responseStr).getString("data");
                                    // An empty data string leaves the current list and adapter
                                    // untouched; only non-empty data clears the list.
                                    if (responseData != null && !"".equals(responseData)) {
                                        listNumberOfMissedClassesBean.clear();
                                        List<Map<String, Object>> dataList = Tools.getList(responseData);
                                        if (dataList != null && dataList.size() > 0) {
                                            for (int i = 0; i < dataList.size(); i++) {
                                                // Each map must hold every key read below with a
                                                // non-null value, since toString is called on each.
                                                // The first argument is a 1-based row number: index
                                                // 0 becomes "1" and index 4 becomes "5". The time
                                                // field joins class date, a space, start, a hyphen
                                                // and end, so values D, S and E give "D S-E".
                                                NumberOfMissedClassesBean bean = new NumberOfMissedClassesBean(
                                                        (i + 1) + "",
                                                        dataList.get(i).get("id").toString().trim(),
                                                        dataList.get(i).get("schoolId").toString().trim(),
                                                        dataList.get(i).get("classId").toString().trim(),
                                                        dataList.get(i).get("className").toString().trim(),
                                                        dataList.get(i).get("studentId").toString().trim(),
                                                        dataList.get(i).get("studentName").toString().trim(),
                                                        dataList.get(i).get("absentDate").toString().trim(),
                                                        dataList.get(i).get("absentClassDate").toString().trim() + " " +
                                                                dataList.get(i).get("absentClassStartDate").toString().trim() + "-" +
                                                                dataList.get(i).get("absentClassEndDate").toString().trim(),
                                                        dataList.get(i).get("makeUpLessonFlag").toString().trim(),
                                                        dataList.get(i).get("makeUpLessonFlagText").toString().trim()
                                                );
                                                listNumberOfMissedClassesBean.add(bean);
                                            }

                                            // A new adapter is created on every successful load,
                                            // and the tap listener is registered on it again
                                            // below.
                                            numberOfMissedClassesAdapter = new NumberOfMissedClassesAdapter(NumberOfMissedClassesActivity.this, listNumberOfMissedClassesBean);
                                            // setHasStableIds must be called before setAdapter,
                                            // because RecyclerView rejects the change once the
                                            // adapter has observers.
                                            numberOfMissedClassesAdapter.setHasStableIds(true);
                                            numberOfMissedClassesAdapter.notifyDataSetChanged();

                                            // Installing the new adapter rebinds all rows from the
                                            // refilled backing list.
                                            rlv_activity_student_list.setAdapter(numberOfMissedClassesAdapter);

                                            //补课安排按钮点击回调
                                            numberOfMissedClassesAdapter.setOnMakeUpClassesClickListener((view, position) -> {
                                                // Records the tapped row for the popup handlers,
                                                // then picks a placement. With more than 13 rows,
                                                // rows near the bottom of the screen get the popup
                                                // above the button and all others get the drop-down.
                                                // If the last row is visible, the last two visible
                                                // positions count as near the bottom; otherwise the
                                                // second and third from last do. Example: 20 rows
                                                // with last visible 19, taps on 18 or 19 go above.
                                                // With last visible 12, taps on 10 or 11 go above
                                                // and a tap on 12 drops down.
                                                indexOfNumberOfMissedClasses = position;

                                                //超过一页
                                                if (listNumberOfMissedClassesBean.size() > 13) {
                                                    //获取最后一个可视的item
                                                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

                                                    //列表最后一个条目可见
                                                    if (lastVisibleItemPosition == listNumberOfMissedClassesBean.size() - 1) {
                                                        //倒数第一条可见，倒数第二条可见：在按钮上方弹出
                                                        if (position == lastVisibleItemPosition || position == lastVisibleItemPosition - 1)
                                                            setPopupWindowInfo(view);
                                                        else {
                                                            //自己封装的弹出框
                                                            if (numberOfMissedClassesPopupWindow != null && !numberOfMissedClassesPopupWindow.isShowing())
                                                                numberOfMissedClassesPopupWindow.showAsDropDown(view, 0, 10);
                                                        }
                                                    } else {
                                                        //倒数第二、第三个可见条目：在按钮上方弹出
                                                        if (position == lastVisibleItemPosition - 1 || position == lastVisibleItemPosition - 2)
                                                            setPopupWindowInfo(view);
                                                        else {
                                                            //自己封装的弹出框
                                                            if (numberOfMissedClassesPopupWindow != null && !numberOfMissedClassesPopupWindow.isShowing())
                                                                numberOfMissedClassesPopupWindow.showAsDropDown(view, 0, 10);
                                                        }
                                                    }
                                                } else
                                                    //自己封装的弹出框
                                                    if (numberOfMissedClassesPopupWindow != null && !numberOfMissedClassesPopupWindow.isShowing())
                                                        numberOfMissedClassesPopupWindow.showAsDropDown(view, 0, 10);
                                            });
                                        } else if (numberOfMissedClassesAdapter != null) {
                                            // The backing list was cleared above, so this refresh
                                            // shows an empty list; if no adapter exists yet,
                                            // nothing is drawn.
                                            numberOfMissedClassesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Dismisses the dialog after both empty and non-empty data on
                                    // the success-code path.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A msg beginning with "503" gets the shared error screen; any
                                    // other message is shown as a toast.
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(NumberOfMissedClassesActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing code, msg or data key lands here;
                                // the list is left unchanged and the dialog is closed.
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
     * @Description：初始化补课安排弹出框
     * @Params: []
     * @Return: void
     **/
    private void initNumberOfMissedClassesPopupWindow() {
        // Option labels. The click handler below matches on these same strings, so changing a
        // label here needs the same change in those comparisons.
        List<String> data = new ArrayList<>();
        data.add("插班补课");
        data.add("单独补课");

        //自定义弹出框--------开始---------------------------------------------------------
        // 设置自定义布局
        View customContentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        // 设置布局里的控件
        ListView ttListView = (ListView) customContentView.findViewById(R.id.lv_popopwindow);//弹出框选项列表

        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, data);
        popupWindowListAdapter.setSelectedItem(-1);

        //生成适配器
        ttListView.setAdapter(popupWindowListAdapter);

        //有单选功能
        ttListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Reads the row stored by the tap callback. The first option starts the dialog activity
        // with only the row id; the second passes the row's id, student, class and absence time to
        // the separate make-up screen. Either way the popup then closes.
        ttListView.setOnItemClickListener((parent, view, position, id) -> {
            String itemName = data.get(position);
            if ("插班补课".equals(itemName)) {
                Intent intent = new Intent(NumberOfMissedClassesActivity.this, AddMakeUpClassesDialogActivity.class);
                intent.putExtra("fromActivity", "NumberOfMissedClassesActivity");
                intent.putExtra("id", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getId());
                startActivity(intent);
            } else if ("单独补课".equals(itemName)) {
                // Unlike the first option, this writes the shared intent field rather than a local
                // variable.
                intent = new Intent(NumberOfMissedClassesActivity.this, MakeUpLessonsSeparatelyActivity.class);
                intent.putExtra("toActivity", "list");//接收列表页面的返回数据
                intent.putExtra("id", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getId());
                intent.putExtra("studentId", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getStudentId());
                intent.putExtra("studentName", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getStudentName());
                intent.putExtra("classId", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getClassId());
                intent.putExtra("inMyClass", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getClassName());
                intent.putExtra("absenceTime", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getAbsenceDate());
                startActivity(intent);
            }

            numberOfMissedClassesPopupWindow.dismiss();
        });

        // 创建PopupWindow对象，参数分别是PopupWindow的宽和高
        numberOfMissedClassesPopupWindow = new PopupWindow(
                getResources().getDimensionPixelSize(R.dimen.x200),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Width comes from a dimension resource and height wraps the list; the content view is
        // attached after construction.
        numberOfMissedClassesPopupWindow.setContentView(customContentView);

        // 设置背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        numberOfMissedClassesPopupWindow.setBackgroundDrawable(drawable);

        // Focusable lets the popup take touches and the back key; with the background set above,
        // touches outside it dismiss it.
        numberOfMissedClassesPopupWindow.setFocusable(true);
        numberOfMissedClassesPopupWindow.setOutsideTouchable(true);

        // 设置pop关闭监听
        numberOfMissedClassesPopupWindow.setOnDismissListener(() -> numberOfMissedClassesPopupWindow.dismiss());

        //自定义弹出框--------结束---------------------------------------------------------
    }

    /**
     * @Description：补课安排点击，在按钮上方显示弹出框
     * @Params: [view]
     * @Return: void
     **/
    public void setPopupWindowInfo(View view) {
        // Same two options and item handling as the drop-down popup, but a new view and window are
        // built on every call.
        List<String> dataList = new ArrayList<>();
        dataList.add("插班补课");
        dataList.add("单独补课");

        // 设置自定义布局
        View customContentView = View.inflate(this, R.layout.eject_popupwindow_layout, null);

        // 设置布局里的控件
        ListView ttListView = (ListView) customContentView.findViewById(R.id.lv_popopwindow);//弹出框选项列表

        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, dataList);
        popupWindowListAdapter.setSelectedItem(-1);

        //生成适配器
        ttListView.setAdapter(popupWindowListAdapter);

        //有单选功能
        ttListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ttListView.setOnItemClickListener((parent, v, position, id) -> {
            String itemName = dataList.get(position);
            if ("插班补课".equals(itemName)) {
                Intent intent = new Intent(NumberOfMissedClassesActivity.this, AddMakeUpClassesDialogActivity.class);
                intent.putExtra("fromActivity", "NumberOfMissedClassesActivity");
                intent.putExtra("id", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getId());
                startActivity(intent);
            } else if ("单独补课".equals(itemName)) {
                intent = new Intent(NumberOfMissedClassesActivity.this, MakeUpLessonsSeparatelyActivity.class);
                intent.putExtra("toActivity", "list");//接收列表页面的返回数据
                intent.putExtra("id", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getId());
                intent.putExtra("studentId", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getStudentId());
                intent.putExtra("studentName", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getStudentName());
                intent.putExtra("classId", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getClassId());
                intent.putExtra("inMyClass", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getClassName());
                intent.putExtra("absenceTime", listNumberOfMissedClassesBean.get(indexOfNumberOfMissedClasses).getAbsenceDate());
                startActivity(intent);
            }

            // Dismisses the window created by this same call, since the field is reassigned before
            // the list can be tapped.
            makeUpArrangementLastPopupWindow.dismiss();
        });

        // 测量弹出框布局的宽、高
        customContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Measured with UNSPECIFIED specs, this is the content's natural size. It is used only to
        // compute the position below; the window itself uses the dimension-resource width.
        int popupWidth = customContentView.getMeasuredWidth();
        int popupHeight = customContentView.getMeasuredHeight();
        // 参数分别是展示的布局、弹窗的宽和高
        makeUpArrangementLastPopupWindow = new PopupWindow(customContentView, getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same focus and outside-touch handling as the drop-down popup.
        makeUpArrangementLastPopupWindow.setFocusable(true);
        // 设置背景
        makeUpArrangementLastPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FF00FF));

        // 设置点击窗口外边窗口消失
        makeUpArrangementLastPopupWindow.setOutsideTouchable(true);

        // Screen coordinates of the button: x centers the popup on it and y lifts the popup above
        // it. Example: a button at x 600 with width 120 and a popup width of 200 gives 600 + 60 -
        // 100 = 560. A button at y 1500 with a popup height of 150 gives 1500 - 300 + 35 = 1235.
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);

        // 水平居中于按钮，显示在按钮上方
        makeUpArrangementLastPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight * 2 + 35);
        makeUpArrangementLastPopupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads only when the stored flag equals "1"; a missing flag reads as "0", and
        // refurbishInfo clears the flag so the next restart does not reload again.
        if ("1".equals(PrivateShardedPreference.getInstance(NumberOfMissedClassesActivity.this).getString("refurbishInfo", "0"))) {
            refurbishInfo();
        }
    }
}
