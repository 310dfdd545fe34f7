/*
 * Shows a per-class phone-interview summary with a class-picker dropdown. initUI sends clicks on
 * the picker row and on its label to onClick and fills listSelectClass with fixed class names. It
 * then builds the popup and fills the RecyclerView with five rows created locally. Picking a class
 * in the popup only changes the label text. getNumberOfVisitorsList starts a thread that sends an
 * OkHttp GET and parses the JSON reply on the UI thread. It then rebuilds listNumberOfVisitorsBean
 * and attaches a new adapter, with a wait dialog covering the request and dismissed on every
 * outcome.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.NumberOfVisitorsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.NumberOfVisitorsBean;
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

/**
 * 电访统计  班级
 */
public class NumberOfVisitorsActivity extends BaseActivity implements View.OnClickListener {
    // 声明控件
    private RelativeLayout rl_activity_number_of_visitors_choose_branch;
    /**
     * Shows the class chosen in the popup and also opens the popup when tapped.
     */
    private TextView tv_activity_number_of_visitors_choose_branch;
    
    /**
     * The popup adapter is built with this list, so entries must be added before
     * initSelectClassPopupWindow. The click listener reads the chosen name back from it by
     * position.
     */
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Stays null until initSelectClassPopupWindow runs, which is why onClick checks for null.
     */
    private PopupWindow selectClassPopupWindow;
    
    //创建 RecyclerView 对象
    private RecyclerView rlv_activity_number_of_visitors_list;
    /**
     * Used only in initUI to give the list a vertical linear layout.
     */
    private LinearLayoutManager mLinearLayoutManager;
    
    /**
     * Row data shared with the adapter. initUI fills it with local rows, and a successful reply
     * clears and refills it on the main thread.
     */
    private List<NumberOfVisitorsBean> listNumberOfVisitorsBean = new ArrayList<>();
    /**
     * Replaced with a new instance each time rows are loaded rather than reused.
     */
    private NumberOfVisitorsAdapter numberOfVisitorsAdapter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView so the base activity is initialised first.
        super.onCreate(savedInstanceState);
        
        // The views looked up in initUI come from this layout, so it must be set first.
        setContentView(R.layout.activity_number_of_visitors);
        // initUI depends on the layout set just above.
        initUI();
    }
    
    /**
     * 屏幕配置变化时记录屏幕尺寸
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity declares it handles; for
        // other changes it recreates the activity.
        super.onConfigurationChanged(newConfig);
        
        // Only logs the new screen size in dp.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }
    
    /**
     * 初始化视图
     */
    public void initUI() {
        //初始化标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "电访统计", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        
        // The popup is anchored to this container when it opens.
        rl_activity_number_of_visitors_choose_branch = findViewById(R.id.rl_activity_number_of_visitors_choose_branch);
        // The container and the label both go to the same case in onClick, so tapping either opens
        // the picker.
        rl_activity_number_of_visitors_choose_branch.setOnClickListener(this);
        // The item-click listener in initSelectClassPopupWindow writes the chosen name into this
        // label.
        tv_activity_number_of_visitors_choose_branch = findViewById(R.id.tv_activity_number_of_visitors_choose_branch);
        // Registering the label as well covers taps that land on the text itself.
        tv_activity_number_of_visitors_choose_branch.setOnClickListener(this);
        
        //下拉班级选择数据
        listSelectClass.add("21年01班");
        // The list order is the row order in the popup. The click position indexes straight into
        // this list.
        listSelectClass.add("21年02班");
        listSelectClass.add("21年03班");
        
        //初始化班级选择弹出框 并设置相关方法
        initSelectClassPopupWindow();
        
        // Looked up only after setContentView; before that it would be null.
        rlv_activity_number_of_visitors_list = findViewById(R.id.rlv_activity_number_of_visitors_list);//获取控件
        // 创建线性布局
        mLinearLayoutManager = new LinearLayoutManager(this);
        // A RecyclerView lays out no items until it has a layout manager.
        rlv_activity_number_of_visitors_list.setLayoutManager(mLinearLayoutManager);//给RecyclerView设置布局管理器
        
        //添加分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is given a colour resource id, so it draws in white.
        decoration.setDivider(R.color.white_ffffff);
        // This decoration is the first one added, so it sits at index 0.
        rlv_activity_number_of_visitors_list.addItemDecoration(decoration);
        rlv_activity_number_of_visitors_list.setItemAnimator( new DefaultItemAnimator() );     // 设置局部刷新的动画效果，传参局部刷新的动画效果,仅在支持局部刷新时生效
        
        //移除分隔线
        if(rlv_activity_number_of_visitors_list.getItemDecorationCount()>0){
            // This removes the decoration added above, so the list is shown without dividers.
            // Deleting this block would make the white divider appear.
            rlv_activity_number_of_visitors_list.removeItemDecorationAt(0);
        }
        
        
        //示例数据
        List<String> name = new ArrayList<>();
        // Five locally built entries. The loop below runs name.size() times, so the phone, time
        // and opera lists need at least as many entries.
        name.add("陈小红");
        name.add("陈小红");
        name.add("陈小红");
        name.add("陈小红");
        name.add("陈小红");
        List<String> phone = new ArrayList<>();
        // These values become the fourth constructor argument of each row.
        phone.add("2022-01-07");
        phone.add("2022-01-07");
        phone.add("2022-01-07");
        phone.add("2022-01-07");
        phone.add("2022-01-07");
        List<String> time = new ArrayList<>();
        // These values become the fifth constructor argument of each row.
        time.add("2022-01-07");
        time.add("2022-01-07");
        time.add("2022-01-07");
        time.add("2022-01-07");
        time.add("2022-01-07");
        List<String> opera = new ArrayList<>();
        // These values become the sixth constructor argument of each row.
        opera.add("已确认");
        opera.add("已确认");
        opera.add("已确认");
        opera.add("已确认");
        opera.add("已确认");
        
        // The loop index supplies both the id and the sequence number, so the five rows get ids
        // "0" to "4" and numbers "1" to "5".
        for (int i=0;i<name.size();i++){
            NumberOfVisitorsBean na = new NumberOfVisitorsBean(
                    i+"",//id
                    (i+1)+"",//序号
                    name.get(i),//班级
                    phone.get(i),//补偿人次
                    time.get(i),//已补偿人次
                    opera.get(i)//缺失人次
            );
            // Rows are appended after any existing content. This list is empty only the first time
            // initUI runs.
            listNumberOfVisitorsBean.add(na);
        }
        
        // The adapter is given the same list instance, so later clears and refills of that list
        // reach it.
        numberOfVisitorsAdapter = new NumberOfVisitorsAdapter(NumberOfVisitorsActivity.this, listNumberOfVisitorsBean);
        // setHasStableIds throws once the adapter has observers, so it must be called before
        // setAdapter.
        numberOfVisitorsAdapter.setHasStableIds(true);
        numberOfVisitorsAdapter.notifyDataSetChanged();
        // Attaching the adapter makes the RecyclerView do a full layout, which shows the local
        // rows.
        rlv_activity_number_of_visitors_list.setAdapter(numberOfVisitorsAdapter);
        
    }
    
    /**
     * 请求电访统计班级列表数据
     */
    public void getNumberOfVisitorsList() {
        //显示等待框
        Tools.showWaitDialog(this);
        // 创建一个Runnable
        Runnable runnable = new Runnable() {
            // Runs on the new thread. enqueue returns at once and OkHttp calls the callback on its
            // own thread, so this thread ends right after queuing.
            @Override
            public void run() {
                //请求地址
                String myURL = "https://www.school-app.example/teacher/menu/list?user_id=2";
                // Prints the request URL to standard output.
                System.out.println(myURL);
                
                
                //创建OkHttpClient 对象
                OkHttpClient mOkHttpClient = new OkHttpClient();
                
                //创建一个Request 对象
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(NumberOfVisitorsActivity.this).getString("userId",""))
                        .url(myURL)
                        .get()
                        .build();
                //新建一个Call对象
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    // Called on an OkHttp background thread when no reply arrives. It only logs
                    // and closes the dialog, leaving the list as it was.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // getLocalizedMessage can be null; string concatenation then appends the
                        // text "null".
                        Log.d("GET请求","连接失败"+ e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }
                    
                    // Runs on an OkHttp background thread, so view work is handed to runOnUiThread
                    // below.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //返回结果
                        String responseBody = response.body().string();
                        // string() has already consumed the body, so the closed body is not read
                        // again.
                        Log.d("接口调用",responseBody);
                        // The body text is captured before this check; the close only releases the
                        // connection.
                        if (response.body() != null) {
                            //关闭response
                            response.body().close();
                            // 更新UI的代码块
                            runOnUiThread(() -> {
                                // Any JSONException while reading code, msg or data goes to the
                                // handler below, which still dismisses the dialog.
                                try {
                                    // getString turns a numeric code into text, so both 200 and
                                    // "200" in the reply match.
                                    if("200".equals(new JSONObject(responseBody).getString("code"))){//状态200
                                        //获取结果
                                        String backInfo = new JSONObject(responseBody).getString("data");
                                        // Old rows are cleared only when data is non-empty; an
                                        // empty data value keeps the rows already shown.
                                        if(backInfo!=null&&!"".equals(backInfo)){
                                            //清空之前的数据
                                            listNumberOfVisitorsBean.clear();
                                            //json转list
                                            List<Map> list = Tools.getList(backInfo);
                                            //返回列表不为空
                                            if(list!=null&&list.size()>0){
                                                //遍历数据
                                                for (int i=0;i<list.size();i++){
                                                    //列表添加数据
                                                    NumberOfVisitorsBean na = new NumberOfVisitorsBean(
                                                            i+"",//id
                                                            list.get(i).get("index").toString().trim(),//序号
                                                            list.get(i).get("className").toString().trim(),//班级
                                                            list.get(i).get("personTimesToBeSupplemented").toString().trim(),//补偿人次
                                                            list.get(i).get("compensatedPersonTimes").toString().trim(),//已补偿人次
                                                            list.get(i).get("missedPersonTimes").toString().trim()//缺失人次
                                                    );
                                                    // The id comes from the loop position, while the
                                                    // sequence number comes from the server's index
                                                    // field. Each row must carry all five keys with
                                                    // non-null values, or toString throws a
                                                    // NullPointerException that the JSONException
                                                    // handler does not catch.
                                                    listNumberOfVisitorsBean.add(na);
                                                }
                                                
                                                // The new adapter is given the refilled list
                                                // instance.
                                                numberOfVisitorsAdapter = new NumberOfVisitorsAdapter(NumberOfVisitorsActivity.this, listNumberOfVisitorsBean);
                                                // Must be called before setAdapter, because
                                                // setHasStableIds throws once the adapter has
                                                // observers.
                                                numberOfVisitorsAdapter.setHasStableIds(true);
                                                numberOfVisitorsAdapter.notifyDataSetChanged();
                                                // Attaching the new adapter replaces the old one and
                                                // rebinds every row.
                                                rlv_activity_number_of_visitors_list.setAdapter(numberOfVisitorsAdapter);
                                                
                                            }
                                            
                                            //刷新列表
                                            numberOfVisitorsAdapter.notifyDataSetChanged();
                                        }
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                        
                                    }else if(new JSONObject(responseBody).getString("msg").startsWith("503")){//服务器错误
                                        //失败后显示错误信息页面
                                        Tools.showErrorInfo(NumberOfVisitorsActivity.this);
                                        
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                    }else {
                                        //Toast提示错误信息
                                        Tools.showToastStr(new JSONObject(responseBody).getString("msg"));
                                        
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                    }
                                } catch (JSONException e) {
                                    // Prints parse failures only; the list keeps whatever it
                                    // showed before.
                                    e.printStackTrace();
                                    //取消等待框
                                    Tools.dismissWaitDialog();
                                }
                            });
                        }
                    }
                });
            }
        };
        // 创建Thread线程
        Thread thread = new Thread(runnable);
        // 启动线程
        thread.start();
    }
    
    /**
     * 单独控件 OnClick 回调方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the two views registered in initUI.
        switch (v.getId()) {
            //选择分校
            case R.id.rl_activity_number_of_visitors_choose_branch:
            // Both ids fall through to the same code, so the row and its label behave the same.
            case R.id.tv_activity_number_of_visitors_choose_branch:
                // The null check covers clicks before the popup is built. The isShowing check
                // stops a second showAsDropDown while the popup is already open.
                if (selectClassPopupWindow!=null&&!selectClassPopupWindow.isShowing()) {
                    // Opens the popup below the container with no horizontal shift and a 10-pixel
                    // downward offset.
                    selectClassPopupWindow.showAsDropDown( rl_activity_number_of_visitors_choose_branch,0,10);
                }
                // Without this break, a later case added to the switch would also run.
                break;
        }
    }
    
    
    
    
    
    
    
    /**
     * 选择班级主窗口
     */
    private void initSelectClassPopupWindow() {
        // 获取自定义布局文件eject_popupwindow_layout.xml的视图
        View popupView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // The list inside the popup's inflated layout that shows the class names.
        ListView lv_popupWindow= popupView.findViewById(R.id.lv_popopwindow);
        // The adapter is given listSelectClass itself, so the names added in initUI are the ones
        // shown.
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this,listSelectClass);
        lv_popupWindow.setAdapter(adapter);
        // Starts with -1, a position no row has.
        adapter.setSelectedItem(-1);//默认选择
        // Single-choice mode lets at most one row be checked at a time.
        lv_popupWindow.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);//设定单选
        // Runs when a row is tapped. It highlights that position, copies its name into the label
        // and closes the popup. No request is sent from here.
        lv_popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // Passes the tapped position so the adapter can mark that row.
            adapter.setSelectedItem(position);
            // position indexes straight into listSelectClass, because the adapter shows that list
            // in the same order.
            String strName = listSelectClass.get(position);
            // The label is the only place the chosen class is stored.
            tv_activity_number_of_visitors_choose_branch.setText(strName);
            // Closes the popup once a class is picked.
            selectClassPopupWindow.dismiss();
        });

        // 创建PopupWindow对象，指定宽度和高度
    selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置自定义布局文件作为PopupWindow的内容视图
    selectClassPopupWindow.setContentView(popupView);
        //背景
        Drawable dra = ContextCompat.getDrawable(this, R.color.white_ffffff);
    // PopupWindow needs a background drawable for outside taps to close it on older Android
    // versions, so it is set together with the outside-touch flags.
    selectClassPopupWindow.setBackgroundDrawable(dra);
        //设置点击窗口外边窗口消失
    selectClassPopupWindow.setFocusable(true);
    // Together with the focusable flag, a tap outside the popup closes it and does not reach the
    // views beneath.
    selectClassPopupWindow.setOutsideTouchable(true);
        //窗口消失监听
    selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }
    
}
