/*
 * Builds a home screen of menu buttons that depends on the user's permissions. The buttons come
 * from a server menu list whose groups each have a title and a list of modules. The fragment
 * inflates its layout once and immediately loads the menu with a message count of "0". Every
 * onStart then fetches a charge message count and reloads the menu, passing that count to the
 * adapter. Tapping a module sends its "permission" code to a dispatcher. The dispatcher opens an
 * activity, shows a toast, or first queries user information and then opens a screen built from
 * that data. All network callbacks switch to the UI thread through MainActivity.instance before
 * they touch views, toasts or the shared wait dialog. The fragment keeps the group list and the
 * last scroll position so the list can return to the same spot after each reload.
 */
package com.dalravan.tt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AICoursePackageCompletionRateCityActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateClassActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateClassGroupActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateManagerActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateSchoolActivity;
import com.dalravan.tt.activity.AICoursePackageReleaseActivity;
import com.dalravan.tt.activity.AbnormalMovementZeroClearActivity;
import com.dalravan.tt.activity.AcademicReportActivity;
import com.dalravan.tt.activity.AttendancesCircumstancesChartActivity;
import com.dalravan.tt.activity.AuditionInformationListActivity;
import com.dalravan.tt.activity.AuditionInterpolationStatisticsActivity;
import com.dalravan.tt.activity.CarpetSupervisionManagementListActivity;
import com.dalravan.tt.activity.ClassGradeQueryActivity;
import com.dalravan.tt.activity.ClassListActivity;
import com.dalravan.tt.activity.ClassRollCallListNewActivity;
import com.dalravan.tt.activity.ClassRollCallStatisticsActivity;
import com.dalravan.tt.activity.ClassScheduleListActivity;
import com.dalravan.tt.activity.ClassTimesRollCallStatisticsActivity;
import com.dalravan.tt.activity.ClosedClassCallActivity;
import com.dalravan.tt.activity.CloudHistoryListActivity;
import com.dalravan.tt.activity.CloudVerticalResourceCenterActivity;
import com.dalravan.tt.activity.DirectorTelephoneInterviewStatisticsActivity;
import com.dalravan.tt.activity.FreeMakeUpCourseApprovalActivity;
import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.MakeUpArrangementActivity;
import com.dalravan.tt.activity.MakeUpStatisticsActivity;
import com.dalravan.tt.activity.MemberServicesAuditionInformationSheetActivity;
import com.dalravan.tt.activity.MemberServicesAuditionManagementActivity;
import com.dalravan.tt.activity.OnDutyAttendanceStatisticsActivity;
import com.dalravan.tt.activity.OpenClassStatisticsActivity;
import com.dalravan.tt.activity.OpenCourseManagementActivity;
import com.dalravan.tt.activity.OperationsTestManagementWebViewActivity;
import com.dalravan.tt.activity.ParentMeetingStatisticsActivity;
import com.dalravan.tt.activity.ParentalMeetingManagementActivity;
import com.dalravan.tt.activity.PaymentNoticeActivity;
import com.dalravan.tt.activity.PerformanceAlertActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.RecallStatisticsCityActivity;
import com.dalravan.tt.activity.RecallStatisticsEmployeeActivity;
import com.dalravan.tt.activity.RecallStatisticsSchoolActivity;
import com.dalravan.tt.activity.RecallStatisticsStudentActivity;
import com.dalravan.tt.activity.RollCallPieActivity;
import com.dalravan.tt.activity.SchoolTimetableActivity;
import com.dalravan.tt.activity.SecondHandClassActivity;
import com.dalravan.tt.activity.ServiceRollCallStatisticsActivity;
import com.dalravan.tt.activity.StudentAllocationActivity;
import com.dalravan.tt.activity.StudentQueryListActivity;
import com.dalravan.tt.activity.StudentRecallActivity;
import com.dalravan.tt.activity.SupervisionManagementListActivity;
import com.dalravan.tt.activity.SupplementaryLessonsPieActivity;
import com.dalravan.tt.activity.TaskAnnouncementActivity;
import com.dalravan.tt.activity.TeachingScheduleActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsNewActivity;
import com.dalravan.tt.activity.TestManagementListActivity;
import com.dalravan.tt.activity.TransferStudentSummaryActivity;
import com.dalravan.tt.activity.TurnOutForWorkStatisticsActivity;
import com.dalravan.tt.adapter.GalleryParentAdapter;
import com.dalravan.tt.javabean.GalleryParentBean;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every context, UI-thread switch and activity start in this class goes through the static
 * MainActivity.instance, not the fragment's own host. Every method therefore assumes that
 * reference is set while requests are in flight.
 */
public class GalleryFragment extends Fragment {

    /**
     * Caches the inflated hierarchy so onCreateView can return the same view on later calls; it is
     * null only before the first inflation.
     */
    private View view=null;
    private Context context;
    /**
     * The list that shows one row per menu group; its visibility is switched against the
     * placeholder image depending on whether the server returned any groups.
     */
    private RecyclerView rlv_activity_gallery_fragment_list;
    private GalleryParentAdapter galleryParentAdapter;
    /**
     * The adapter's backing data. It is cleared and refilled on every successful menu load, and
     * the item-click handler indexes into it by group position, so its order must match the
     * adapter's rows.
     */
    private List<GalleryParentBean> listGalleryParentBean=new ArrayList<>();
    /**
     * Shared by initUI, the scroll listener that records the position and the layout listener that
     * restores it, so all three act on the same layout state.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Placeholder image shown in place of the list when the menu data is empty or contains no
     * groups.
     */
    private ImageView iv_occupation_bitmap;
    //滚动回去位置问题
    private int lastPosition = 0;
    /**
     * Pixel top of the first visible child, negative when that child is partly scrolled off the
     * top. Together with lastPosition it is replayed by scrollToPositionWithOffset. For example,
     * row 2 with its top at -40 is restored as row 2 shifted up by 40 pixels.
     */
    private int lastOffset = 0;
    /**
     * Inflation and initUI run only while view is still null. Later calls on the same fragment
     * instance return the cached hierarchy, so the initial menu request runs once per instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.activity_gallery_fragment, container, false);
            context = getActivity();
            initUI();
        }

        return view;
    }

    /**
     * Finds the views, sets up the RecyclerView with a vertical LinearLayoutManager, a divider and
     * an item animator, then starts the first menu load. The list is therefore configured before
     * any adapter arrives from the network callback.
     */
    public void initUI(){
        //基础页面功能列表
        rlv_activity_gallery_fragment_list=(RecyclerView) view.findViewById(R.id.rlv_activity_gallery_fragment_list);
        //设置RecyclerView 为垂直方向上的布局
        mLinearLayoutManager = new LinearLayoutManager(MainActivity.instance);
        // Nested scrolling is turned off, so the list does not take part in nested-scroll dispatch
        // with any scrolling parent in the layout.
        rlv_activity_gallery_fragment_list.setNestedScrollingEnabled(false); //禁止滑动嵌套布局
        rlv_activity_gallery_fragment_list.setLayoutManager(mLinearLayoutManager);
        // The divider is built with MainActivity.instance as its context and with the vertical
        // orientation that matches the layout manager.
        final DividerItemDecoration divider = new DividerItemDecoration(MainActivity.instance, DividerItemDecoration.VERTICAL);
        //设置隔开线为背景色
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_gallery_fragment_list.addItemDecoration(divider);
        //添加每个选项的动画
        rlv_activity_gallery_fragment_list.setItemAnimator(new DefaultItemAnimator());
        if(rlv_activity_gallery_fragment_list.getItemDecorationCount() > 0){
            rlv_activity_gallery_fragment_list.removeItemDecorationAt(0);
        }

        // The placeholder must be found before getGalleryInformation runs, because the callback
        // toggles its visibility.
        iv_occupation_bitmap=(ImageView) view.findViewById(R.id.iv_occupation_bitmap);

        // The literal "0" lets the menu appear before the real charge message count is known.
        // onStart later reloads the menu with the server's value.
        getGalleryInformation("0");
    }

    /**
     * onStart runs each time the fragment becomes visible. On first display the menu is therefore
     * requested twice: once from initUI with "0", and once more after the count arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        getChargeMessageCount();
    }


    //收费消息次数
    public void getChargeMessageCount() {
        // 显示等待框
        Tools.showWaitDialog(MainActivity.instance);
        new Thread(() -> {
            HttpUtil.oKHttpGetRequest(MainActivity.instance, "https://api.teaching.example/payment/paymentbillingcharge/getChargeMessageCount", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept in a final string that the
                    // UI-thread lambda can capture after the body is closed.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        // Toasts, dialogs and views must be touched on the main thread, so parsing
                        // and handling the result are moved there.
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                // This endpoint reports success as "0", unlike the menu and
                                // user-info endpoints, which use "200"; each handler compares
                                // against its own literal.
                                if (!"0".equals(new JSONObject(result).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // getString coerces non-string values. A response of
                                // {"code":"0","data":5} yields "5", and that string is what the
                                // adapter receives as the count.
                                String data = new JSONObject(result).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The menu is reloaded rather than only updated, because the
                                    // count is handed to the adapter only through its constructor.
                                    getGalleryInformation(data);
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


    //获取全部按钮权限筛选
    public void getGalleryInformation(String chargeMessageCount) {
        // 显示等待框
        Tools.showWaitDialog(MainActivity.instance);
        new Thread(() -> {
            System.out.println("https://api.teaching.example/teacher/menu/list");

            // A new client is created for each call. The request is sent with it on OkHttp's
            // asynchronous dispatcher, and the callbacks below run on OkHttp threads.
            OkHttpClient httpClient = new OkHttpClient();
            httpClient.newBuilder().connectTimeout(30000, TimeUnit.SECONDS).
                    readTimeout(30000, TimeUnit.SECONDS).build();
            // userId is read from private preferences and defaults to an empty string, so a user
            // who has not logged in still sends the header, with no value.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", "")).url("https://api.teaching.example/teacher/menu/list").get().build();
            Call call = httpClient.newCall(request);
            // enqueue returns at once. The surrounding thread only builds and submits the call,
            // and the callbacks below do the rest.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException throwable) {
                    Log.d("GET请求", "连接失败"+throwable.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result=response.body().string();
                    Log.d("调用接口",result);
                    if(response.body()!=null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                // Only "200" counts as success here. Every other code goes to the
                                // message branch below, and the list stays as it was.
                                if("200".equals(new JSONObject(result).getString("code"))) {
                                    String data=new JSONObject(result).getString("data");
                                    if(data!=null&&!"".equals(data)){
                                        // Clearing first matters because this method runs more
                                        // than once per fragment (from initUI, then after each
                                        // count fetch). Without it, the groups would be appended
                                        // again on every reload.
                                        listGalleryParentBean.clear();
                                        // Tools.getList turns the JSON array text into a list of
                                        // maps. By the code below, each element must carry both a
                                        // "title" and a "menus" key.
                                        List<Map<String,Object>> listAll=Tools.getList(data);
                                        // A null or empty group list falls through to the else
                                        // branch, which hides the list and shows the placeholder
                                        // image.
                                        if(listAll!=null&&listAll.size()>0) {
                                            rlv_activity_gallery_fragment_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            for (int i = 0; i < listAll.size(); i++) {
                                                // The "menus" value is serialized back to text with
                                                // toString and parsed again into module maps. Each
                                                // module map must hold a "permission" entry, which
                                                // the click handler reads.
                                                List<Map<String,Object>> listModule=Tools.getList(listAll.get(i).get("menus").toString());
                                                // The title is trimmed, so surrounding whitespace
                                                // from the server does not reach the group header.
                                                GalleryParentBean galleryParentBean= new GalleryParentBean(listAll.get(i).get("title").toString().trim(),listModule);
                                                listGalleryParentBean.add(galleryParentBean);
                                            }
                                            // A new adapter is built on every load. It receives
                                            // either "0" from initUI or the data string from
                                            // getChargeMessageCount.
                                            galleryParentAdapter=new GalleryParentAdapter(MainActivity.instance,listGalleryParentBean,chargeMessageCount);
                                            // Stable ids must be set before the adapter has
                                            // observers, or RecyclerView throws
                                            // IllegalStateException. The adapter is brand new
                                            // here, so this call comes before setAdapter registers
                                            // the list as an observer.
                                            galleryParentAdapter.setHasStableIds(true);
                                            galleryParentAdapter.notifyDataSetChanged();
                                            // Setting a new adapter rebuilds the list from the
                                            // top. That is why the saved lastPosition and
                                            // lastOffset are reapplied once the next layout pass
                                            // finishes.
                                            rlv_activity_gallery_fragment_list.setAdapter(galleryParentAdapter);
                                            //RecyclerView位置记录问题
                                            rlv_activity_gallery_fragment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    // getChildAt(0) on the layout manager gives the
                                                    // topmost attached row. getPosition then maps that
                                                    // row back to its adapter index.
                                                    View view = mLinearLayoutManager.getChildAt(0);
                                                    lastOffset = view.getTop();
                                                    lastPosition = mLinearLayoutManager.getPosition(view);
                                                }
                                            });
                                            // Fires after the next layout pass, which is the first
                                            // one done with the new adapter. At that point the
                                            // rows exist and the saved position can be applied.
                                            rlv_activity_gallery_fragment_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {

                                                    // Posting runs the scroll after the current layout
                                                    // callback returns, not during the traversal that
                                                    // triggered it.
                                                    rlv_activity_gallery_fragment_list.post(()->{
                                                        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);

                                                    });
                                                    // The listener removes itself through this, which is
                                                    // why it is an anonymous class rather than a lambda.
                                                    // Because of the removal, the restore runs once per
                                                    // menu load instead of after every later layout.
                                                    rlv_activity_gallery_fragment_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            });
                                            // groupPosition indexes listGalleryParentBean and
                                            // childPosition indexes that group's module list. For
                                            // example, group 1, child 0 with permission " 3002 "
                                            // is trimmed to "3002", which opens ClassListActivity.
                                            galleryParentAdapter.setOnItemClickListener((view, groupPosition, childPosition) -> {
                                                Log.e(groupPosition + "", childPosition + "");
                                                clickButtonType(listGalleryParentBean.get(groupPosition).getModuleList().get(childPosition).get("permission").toString().trim());
                                            });
                                        }else{
                                            // The server returned a data string holding an empty
                                            // array, so the placeholder replaces the list.
                                            rlv_activity_gallery_fragment_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }

                                    }else{
                                        // The data string itself is empty, which is handled the
                                        // same way as an empty array.
                                        rlv_activity_gallery_fragment_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    Log.e("","");
                                    // A message starting with "503" goes to Tools.showErrorInfo
                                    // instead of a plain toast. For example, "503 ..." shows the
                                    // shared error display, and any other text is shown as it is.
                                    if(new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);
                                    }else{
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                }
                                // The dialog is dismissed on the success path and on the non-200
                                // path. The catch block below covers the JSON-error path.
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
    //按权限编号打开对应功能
    public void clickButtonType(String buttonType){
        // Codes 1001 through 1003 and 2001 through 2003 only log their label, so tapping those
        // modules has no visible effect.
        if("1001".equals(buttonType)){
            Log.i("GalleryFragment","我的二维码");
        }else if("1002".equals(buttonType)){
            Log.i("GalleryFragment","邀约记录");
        }else if("1003".equals(buttonType)){
            Log.i("GalleryFragment","到场记录");
        }else if("2001".equals(buttonType)){
            Log.i("GalleryFragment","督课");
        }else if("2002".equals(buttonType)){
            Log.i("GalleryFragment","我的内训");
        }else if("2003".equals(buttonType)){
            Log.i("GalleryFragment","点名");
        }else if("3001".equals(buttonType)){
            Log.i("GalleryFragment","考勤");
            // When FunctionUtils reports a fast repeated tap, the launch is skipped. This stops
            // one burst of taps from opening the same screen several times.
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, SchoolTimetableActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3002".equals(buttonType)){
            Log.i("GalleryFragment","班级列表");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3003".equals(buttonType)){
            Log.i("GalleryFragment","任务");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TaskAnnouncementActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3004".equals(buttonType)){
            Log.i("GalleryFragment","出勤统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TurnOutForWorkStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3005".equals(buttonType)){
            Log.i("GalleryFragment","学情报告");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AcademicReportActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3006".equals(buttonType)){
            Log.i("GalleryFragment","补课安排");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, MakeUpArrangementActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3007".equals(buttonType)){
            Log.i("GalleryFragment","试听信息表");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AuditionInformationListActivity.class);
                // classId "0" is passed as an extra to the audition list screen; this is the only
                // value this screen sends.
                intent.putExtra("classId","0");
                MainActivity.instance.startActivity(intent);
            }
        }else if("3008".equals(buttonType)){
            Log.i("GalleryFragment","AI课包发布");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageReleaseActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("3009".equals(buttonType)){
            Log.i("GalleryFragment","课包预览-跳转小程序");
            if(!FunctionUtils.isFastDoubleClick()) {
                //跳转微信小程序
                String scene=PrivateShardedPreference.getInstance(MainActivity.instance).getString("employeeId","")+"_3";
                // Unlike the other branches, this one starts no Android activity. It hands the
                // page path to MainActivity's applet launcher.
                MainActivity.instance.goToWechatApplet("pages/mall/index?scene="+scene);
            }
        }else if("4001".equals(buttonType)){
            Log.i("GalleryFragment","教学进度");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TeachingScheduleActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4002".equals(buttonType)){
            Log.i("GalleryFragment","班级成绩查询");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassGradeQueryActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4003".equals(buttonType)){
            Log.i("GalleryFragment","学习成绩警报");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, PerformanceAlertActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4004".equals(buttonType)){
            Log.i("GalleryFragment","公开课");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, OpenClassStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4005".equals(buttonType)){
            Log.i("GalleryFragment","资料中心");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, CloudVerticalResourceCenterActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4006".equals(buttonType)){
            Log.i("GalleryFragment","历史课堂");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, CloudHistoryListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4007".equals(buttonType)){
            Log.i("GalleryFragment","巡课管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                // Code 4007 opens nothing. Its toast says the phone does not support the function
                // and asks the user to use a tablet or a computer instead.
                Tools.showToastStr("手机端暂不支持此功能，请在pad端或电脑端进行使用");
            }
        }else if("4008".equals(buttonType)){
            Log.i("GalleryFragment","测试管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TestManagementListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4009".equals(buttonType)){
            Log.i("GalleryFragment","公开课管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, OpenCourseManagementActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4010".equals(buttonType)){
            Log.i("GalleryFragment","异动清零");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AbnormalMovementZeroClearActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("4011".equals(buttonType)){
            Log.i("GalleryFragment","督课管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                // Supervision management first needs the user's roleLevel, so the code is passed
                // to getUserInfo, which completes the navigation in its callback.
                getUserInfo(buttonType);
            }
        }else if("4012".equals(buttonType)){
            Log.i("GalleryFragment","地毯督课");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, CarpetSupervisionManagementListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5001".equals(buttonType)){
            Log.i("GalleryFragment","补课统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, MakeUpStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5002".equals(buttonType)){
            Log.i("GalleryFragment","电访统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TelephoneInterviewStatisticsNewActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5003".equals(buttonType)){
            Log.i("GalleryFragment","二手班");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, SecondHandClassActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5004".equals(buttonType)){
            Log.i("GalleryFragment","家长会统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ParentMeetingStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5005".equals(buttonType)){
            Log.i("GalleryFragment","主管电访统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, DirectorTelephoneInterviewStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5006".equals(buttonType)){
            Log.i("GalleryFragment","停课电访");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClosedClassCallActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5007".equals(buttonType)){
            Log.i("GalleryFragment","AI课包完成率-教务长");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageCompletionRateCityActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5008".equals(buttonType)){
            Log.i("GalleryFragment","AI课包完成率-总校长");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageCompletionRateSchoolActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5009".equals(buttonType)){
            Log.i("GalleryFragment","AI课包完成率-分校长");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageCompletionRateClassGroupActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5010".equals(buttonType)){
            Log.i("GalleryFragment","AI课包完成率-主管");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageCompletionRateManagerActivity.class);
                // The userLevel extra carries the button code itself ("5010"), not a role value
                // read from the server.
                intent.putExtra("userLevel",buttonType);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5011".equals(buttonType)){
            Log.i("GalleryFragment","AI课包完成率-班级");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AICoursePackageCompletionRateClassActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5012".equals(buttonType)){
            Log.i("GalleryFragment","异动学员汇总");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, TransferStudentSummaryActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("5013".equals(buttonType)){
            Log.i("GalleryFragment","家长会管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ParentalMeetingManagementActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("6001".equals(buttonType)){
            Log.i("GalleryFragment","免补审批");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, FreeMakeUpCourseApprovalActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("6002".equals(buttonType)){
            // Code 6002 only logs, like the other log-only codes.
            Log.i("GalleryFragment","我的申请");
        }else if("7001".equals(buttonType)){
            // This branch logs the same label as code 2003, but only 7001 opens
            // ClassRollCallListNewActivity.
            Log.i("GalleryFragment","点名");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassRollCallListNewActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7002".equals(buttonType)){
            Log.i("GalleryFragment","在班出勤统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, OnDutyAttendanceStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7003".equals(buttonType)){
            Log.i("GalleryFragment","试听插补统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AuditionInterpolationStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7004".equals(buttonType)){
            Log.i("GalleryFragment","会服点名统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ServiceRollCallStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7005".equals(buttonType)){
            Log.i("GalleryFragment","课次点名统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassTimesRollCallStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7006".equals(buttonType)){
            Log.i("GalleryFragment","班级点名统计");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassRollCallStatisticsActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7007".equals(buttonType)){
            Log.i("GalleryFragment","会服试听管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, MemberServicesAuditionManagementActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7008".equals(buttonType)){
            Log.i("GalleryFragment","会服试听信息表");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, MemberServicesAuditionInformationSheetActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7009".equals(buttonType)){
            Log.i("GalleryFragment","上课课次表");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, ClassScheduleListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("7010".equals(buttonType)){
            Log.i("GalleryFragment","学员查询");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, StudentQueryListActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("8001".equals(buttonType)){
            Log.i("GalleryFragment","今日出勤");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, AttendancesCircumstancesChartActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("8002".equals(buttonType)){
            Log.i("GalleryFragment","补课情况");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, SupplementaryLessonsPieActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("8003".equals(buttonType)){
            Log.i("GalleryFragment","点名情况");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, RollCallPieActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("9001".equals(buttonType)){
            Log.i("GalleryFragment","缴费通知");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, PaymentNoticeActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10001".equals(buttonType)){
            Log.i("GalleryFragment","学员分配");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, StudentAllocationActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10002".equals(buttonType)){
            Log.i("GalleryFragment","学员召回");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, StudentRecallActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10003".equals(buttonType)){
            Log.i("GalleryFragment","召回统计-城市");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, RecallStatisticsCityActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10004".equals(buttonType)){
            Log.i("GalleryFragment","召回统计-分校");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, RecallStatisticsSchoolActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10005".equals(buttonType)){
            Log.i("GalleryFragment","召回统计-员工");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, RecallStatisticsEmployeeActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("10006".equals(buttonType)){
            Log.i("GalleryFragment","召回统计-学员");
            if(!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(MainActivity.instance, RecallStatisticsStudentActivity.class);
                MainActivity.instance.startActivity(intent);
            }
        }else if("11001".equals(buttonType)){
            Log.i("GalleryFragment","运营测试管理");
            if(!FunctionUtils.isFastDoubleClick()) {
                // The operations test screen needs school and city extras, so this code also goes
                // through getUserInfo before anything starts.
                getUserInfo(buttonType);
            }
        }else{
            // Reached by any code not listed above, including a null or untrimmed value.
            Tools.showToastStr("此功能未上线，敬请期待！");
        }
    }

    //上传手机记录
    public void uploadCaiboPhoneLog(String roleLevel) {
        new Thread(() -> {
            // The values are joined straight into the query. For example, roleLevel "3" produces
            // "...&empType=3&phoneType=android" after the stored userId.
            String urlString="https://api.teaching.example/teacher/uploadPhoneLog/uploadCaiboPhoneLog?userId="+PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId", "")+"&empType="+roleLevel+"&phoneType=android";
            HttpUtil.oKHttpGetRequest(MainActivity.instance,urlString , new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                if (!"0".equals(new JSONObject(result).getString("code"))) {
                                    if(new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);
                                    }else{
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Reading "data" here only checks that the key exists; if it is
                                // missing, JSONException is thrown, printed and otherwise ignored.
                                new JSONObject(result).getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    //获取用户信息
    public void getUserInfo(String code) {
        new Thread(() -> {
            String urlString="https://api.teaching.example/teacher/getUserInfo";
            HttpUtil.oKHttpGetRequest(MainActivity.instance,urlString , new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String dataInfo = new JSONObject(result).getString("data");

                                // Tools.getMap parses the data object text into a map. A null or
                                // empty result skips all navigation without showing any message.
                                Map<String,Object> mapInfo=Tools.getMap(dataInfo);
                                if(mapInfo!=null&&mapInfo.size()>0) {
                                    // All four keys are read before the code is checked. Each must
                                    // therefore exist even if the chosen branch uses only
                                    // roleLevel, because toString on a missing entry throws a
                                    // NullPointerException, which the JSONException handler does
                                    // not catch.
                                    String schoolId=mapInfo.get("schoolId").toString().trim(); //学校ID
                                    String schoolName=mapInfo.get("schoolName").toString().trim(); //学校名称
                                    String deptId=mapInfo.get("deptId").toString().trim(); //所属城市ID
                                    String roleLevel=mapInfo.get("roleLevel").toString().trim(); //用户授权
                                    // The code passed in from clickButtonType picks the
                                    // destination. Any other value reads the profile and then does
                                    // nothing.
                                    if("4011".equals(code)){
                                        //督课管理
                                        getCouGroupAndEmpStatus(roleLevel);
                                    }else if("11001".equals(code)){
                                        //运营测试管理
                                        Intent intent = new Intent(MainActivity.instance, OperationsTestManagementWebViewActivity.class);
                                        intent.putExtra("schoolId",schoolId);
                                        intent.putExtra("schoolName",schoolName);
                                        // The city identifier comes from the profile's deptId but
                                        // is sent under the extra name "cityId".
                                        intent.putExtra("cityId",deptId);
                                        MainActivity.instance.startActivity(intent);
                                    }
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

    //督课管理
    public void getCouGroupAndEmpStatus(String roleLevel) {
        // 显示等待框
        Tools.showWaitDialog(MainActivity.instance);
        new Thread(() -> {
            System.out.println("https://api.teaching.example/teacher/parentMeetingPlan/getCouGroupAndEmpStatus");

            // A default OkHttpClient is used here, with OkHttp's standard ten-second connect, read
            // and write timeouts.
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MainActivity.instance).getString("userId","")).url("https://api.teaching.example/teacher/parentMeetingPlan/getCouGroupAndEmpStatus").get().build();
            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("调用接口",result);
                    if(response.body()!=null) {
                        response.body().close();
                        MainActivity.instance.runOnUiThread(() -> {
                            try {
                                if(!"200".equals(new JSONObject(result).getString("code"))){
                                    if(new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MainActivity.instance);
                                    }else{
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String infoData=new JSONObject(result).getString("data");
                                // An empty data string, or an empty parsed map, opens nothing. The
                                // dialog is still dismissed after the if block.
                                if(infoData!=null&&!"".equals(infoData)){
                                    Map<String,Object> mapInfo=Tools.getMap(infoData);
                                    if(mapInfo!=null&&mapInfo.size()>0){
                                        // All three keys must be present, because toString is
                                        // called on each value before the intent is built.
                                        String status=mapInfo.get("status").toString().trim();
                                        String couGroupId=mapInfo.get("couGroupId").toString().trim();
                                        String empId=mapInfo.get("empId").toString().trim();
                                        Intent intent = new Intent(MainActivity.instance, SupervisionManagementListActivity.class);
                                        intent.putExtra("roleLevel",roleLevel);
                                        intent.putExtra("statusFlag",status);
                                        intent.putExtra("couGroupIdFlag",couGroupId);
                                        intent.putExtra("empIdFlag",empId);
                                        MainActivity.instance.startActivity(intent);

                                    }
                                }
                                // Reached both after the screen is launched and when the data is
                                // empty, so the dialog never stays open on the success path.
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
}
