/*
 * Lists the classes that have not yet held a parent meeting or an open class in a date range,
 * depending on the "fromFlag" extra in the launching Intent. initUI sets up the title bar and the
 * RecyclerView, reads classId, startDate and endDate from the extras, then calls one of two fetch
 * methods; any other flag value loads nothing. Each fetch method shows the wait dialog, sends a
 * GET with the stored userId header through OkHttp, and moves back to the UI thread to parse the
 * JSON, refill the shared bean list and attach a new adapter. Both fetch methods write the same
 * list field and the same view.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.UnopenedParentMeetingStatisticsAdapter;
import com.dalravan.tt.javabean.UnopenedParentMeetingStatisticsBean;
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
 * des:未开班级详情
**/

public class UnopenedParentMeetingStatisticsActivity extends BaseActivity{ 
	
    /**
     * Backing rows for the list view. It is cleared and refilled only when a "200" response has a
     * non-empty "data" string, and it is passed to each new adapter.
     */
    private List<UnopenedParentMeetingStatisticsBean> listUnopenedParentMeetingStatisticsBean = new ArrayList<UnopenedParentMeetingStatisticsBean>();
    /**
     * Rebuilt on every load that parses at least one row, not reused between loads.
     */
    private UnopenedParentMeetingStatisticsAdapter  unopenedParentMeetingStatisticsAdapter;
    private RecyclerView rlv_activity_unopened_parent_meeting_statistics_list;
    private LinearLayoutManager mLinearLayoutManager; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, since initUI finds its views by id in it.
		setContentView(R.layout.activity_unopened_parent_meeting_statistics);
		initUI();
	}
    
    /**
     * 手机横竖屏切换
     * <p>
     * 实现Activity configChanges方式，onConfigurationChanged方法只有在当前的activity设置了属性android:configChanges属性值，横竖屏切换后当前的activity不在运行onCreate方法，改成调用onConfigurationChanged，而是在manifest中设置了android:configChanges="orientation|screenSize"时，切换横竖屏才会自动运行
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new size in dp. The rows and the adapter stay as they are and nothing is
		// fetched again.
		Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
	}

	/**
	 * Reads one value from a row map as trimmed text, so a bean never receives null. Example: "
	 * Class 3 " gives "Class 3", the number 5 gives "5", and a missing key or a null value gives
	 * "".
	 */
	private static String field(Map<String,Object> row, String key) {
		Object value = row.get(key);
		return value == null ? "" : value.toString().trim();
	}

	private void initUI() {
		Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "未开班级详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
		rlv_activity_unopened_parent_meeting_statistics_list = (RecyclerView) this.findViewById(R.id.rlv_activity_unopened_parent_meeting_statistics_list);
		mLinearLayoutManager = new LinearLayoutManager(this);
		rlv_activity_unopened_parent_meeting_statistics_list.setLayoutManager(mLinearLayoutManager);
		//设置分隔线
		DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		divider.setDivider(R.color.white_ffffff);  
		rlv_activity_unopened_parent_meeting_statistics_list.addItemDecoration(divider);  
		//设置增加或删除条目的动画
	    rlv_activity_unopened_parent_meeting_statistics_list.setItemAnimator(new DefaultItemAnimator());
		//取出原有的分隔线
        if(rlv_activity_unopened_parent_meeting_statistics_list.getItemDecorationCount()>0){
        	rlv_activity_unopened_parent_meeting_statistics_list.removeItemDecorationAt(0);
        }
        // Precondition: the launching Intent must carry an extras bundle, because getExtras() is
        // used directly. A missing key gives null here, which string concatenation later writes
        // into the query as the text "null".
        String fromFlag = getIntent().getExtras().getString("fromFlag");
        String classId = getIntent().getExtras().getString("classId");
        String startDate = getIntent().getExtras().getString("startDate");    
        String endDate = getIntent().getExtras().getString("endDate");
        // The constant is on the left, so a null or unknown fromFlag matches neither branch. The
        // list then stays empty and no dialog is shown.
        if("parentMeeting".equals(fromFlag)) {
        	//网络请求未开某班下面家长会详情列表
            getUnopenedParentMeetingStatisticsList(classId,startDate,endDate);
        }else if("openClass".equals(fromFlag)) {
           //网络请求未开公开课详情列表      
            getUnopenedOpenClassStatisticsList(classId,startDate,endDate);
        }               
	}

    /**
     * 网络请求未开某班下面家长会详情列表
     */
    public void getUnopenedParentMeetingStatisticsList(String classId,String startDate,String endDate) {
    	// The dialog is shown on the calling UI thread. It is closed below on network failure, on
    	// a "200" code, on other codes and on a JSON error.
    	Tools.showWaitDialog(this);
        // The thread only builds the request. enqueue hands the call to OkHttp's dispatcher, so
        // the callbacks below run on an OkHttp worker thread, not on this thread.
        new Thread(() -> {
            // classId and both dates are appended without URL encoding, so they must already be
            // text that is safe in a query string.
            String url = "https://api.school.example/teacher/parentMeetingClass/getParentMeetingNot?classId="+classId+"&startTime="+startDate+"&endTime="+endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The server is told the user through a userId header read from the app's preferences.
            // If no userId is stored, the header is sent with an empty value.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                // A network failure only logs and closes the dialog. The list keeps what it held
                // and no message is shown to the user.
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory here, before the work moves to the
                    // UI thread, so the lambda below works on a plain String.
                    String result = response.body().string();
                    Log.d("接口调用", result);
                    if(response.body() != null){
                        response.body().close();
                    }else{
                        return;
                    }
                    // List and view changes have to run on the main thread, so parsing and all
                    // updates are posted there. The lambda can capture result because it is
                    // effectively final.
                    UnopenedParentMeetingStatisticsActivity.this.runOnUiThread(() -> {
                        try {                          
                            // A "code" value equal to the text "200" selects the success branch. A
                            // missing "code" key makes getString throw a JSONException, which the
                            // catch below handles.
                            if("200".equals(new JSONObject(result).getString("code"))) {
                                String data = new JSONObject(result).getString("data");
                                if(data != null && !"".equals(data)) {
                                	// The list is cleared before parsing. If the parsed list is
                                	// null or empty, the backing list stays empty and no new
                                	// adapter is set.
                                	listUnopenedParentMeetingStatisticsBean.clear();
                                	List<Map<String,Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {                                            
                                         for (int i = 0; i < list.size(); i++) {
                                        	 // Each map is read for seven keys; a missing or null
                                        	 // value is shown as an empty string. Date and time are joined
                                        	 // with a newline, e.g. "2024-03-01\n08:00", so each
                                        	 // shows on two lines.
                                        	 UnopenedParentMeetingStatisticsBean bean = new UnopenedParentMeetingStatisticsBean(field(list.get(i),"classId"),field(list.get(i),"className"),field(list.get(i),"classType"),field(list.get(i),"planClassDate")+"\n"+field(list.get(i),"planClassTimeStart"),field(list.get(i),"endClassDate")+"\n"+field(list.get(i),"planClassTimeEnd"));
                                        	 listUnopenedParentMeetingStatisticsBean.add(bean);
                                         }
                                         //设置适配器
                                         unopenedParentMeetingStatisticsAdapter = new UnopenedParentMeetingStatisticsAdapter(UnopenedParentMeetingStatisticsActivity.this, listUnopenedParentMeetingStatisticsBean);
                                         // This call has to come before setAdapter:
                                         // RecyclerView.Adapter refuses setHasStableIds once
                                         // observers are registered.
                                         unopenedParentMeetingStatisticsAdapter.setHasStableIds(true);//防止刷新闪烁，也就是防止一闪一闪眨眼睛
                                         unopenedParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                         rlv_activity_unopened_parent_meeting_statistics_list.setAdapter(unopenedParentMeetingStatisticsAdapter);                             
                                     }
                                }
                                // Reached even when the list or the "data" string is empty, so
                                // the dialog closes.
                                Tools.dismissWaitDialog();
                            }else {
                                 // Messages beginning with "503" get the shared error screen.
                                 if(new JSONObject(result).getString("msg").startsWith("503")) {                                          
                                      Tools.showErrorInfo(UnopenedParentMeetingStatisticsActivity.this);                          
                                 }else {
                                 	  // Any other message is shown word for word as a toast. A
                                 	  // missing "msg" key throws and goes to the catch.
                                 	  Tools.showToastStr(new JSONObject(result).getString("msg"));
                                 }
                                 Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                                  // Malformed JSON, or a missing code, data or msg key, ends here.
                                  // The dialog closes and a generic data-error toast is shown. The
                                  // list is left as it was unless it had already been cleared.
                                  e.printStackTrace();
                                  Tools.dismissWaitDialog();
                                  Tools.showToastStr("数据异常");
                        }
                    }); 
                }
            });
        }).start();                  
    }
    
    /**
     * 网络请求未开某班下面公开课详情列表
     */
    public void getUnopenedOpenClassStatisticsList(String classId,String startDate,String endDate) {
    	// Works the same way as the parent meeting request; only the endpoint path differs. Both
    	// methods fill the same list and view, so any change to the parsing has to be made in
    	// both.
    	Tools.showWaitDialog(this);
        new Thread(() -> {
            // Uses the same classId, startTime and endTime query parameters as the parent meeting
            // call, built by the same concatenation without encoding.
            String url = "https://api.school.example/teacher/openClassPlan/getOpenClassNot?classId="+classId+"&startTime="+startDate+"&endTime="+endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a String on the OkHttp thread, as in the parent
                    // meeting callback.
                    String result = response.body().string();
                    Log.d("接口调用", result);
                    if(response.body() != null){
                        response.body().close();
                    }else{
                        return;
                    }
                    UnopenedParentMeetingStatisticsActivity.this.runOnUiThread(() -> {
                        try {                          
                            // The success test, the "503" check and the toast handling match the
                            // parent meeting branch.
                            if("200".equals(new JSONObject(result).getString("code"))) {
                                String data = new JSONObject(result).getString("data");
                                if(data != null && !"".equals(data)) {
                                	listUnopenedParentMeetingStatisticsBean.clear();
                                	List<Map<String,Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {                                            
                                         for (int i = 0; i < list.size(); i++) {
                                        	 // Reads the same seven keys as the parent meeting
                                        	 // response, including planClassDate and endClassDate.
                                        	 UnopenedParentMeetingStatisticsBean bean = new UnopenedParentMeetingStatisticsBean(field(list.get(i),"classId"),field(list.get(i),"className"),field(list.get(i),"classType"),field(list.get(i),"planClassDate")+"\n"+field(list.get(i),"planClassTimeStart"),field(list.get(i),"endClassDate")+"\n"+field(list.get(i),"planClassTimeEnd"));
                                        	 listUnopenedParentMeetingStatisticsBean.add(bean);
                                         }
                                         //设置适配器
                                         unopenedParentMeetingStatisticsAdapter = new UnopenedParentMeetingStatisticsAdapter(UnopenedParentMeetingStatisticsActivity.this, listUnopenedParentMeetingStatisticsBean);
                                         unopenedParentMeetingStatisticsAdapter.setHasStableIds(true);//防止刷新闪烁，也就是防止一闪一闪眨眼睛
                                         unopenedParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                         // Attaching this adapter replaces whatever list was on
                                         // screen, including one left by an earlier load.
                                         rlv_activity_unopened_parent_meeting_statistics_list.setAdapter(unopenedParentMeetingStatisticsAdapter);                             
                                     }
                                }
                                // Reached for every "200" response, even when no rows were parsed.
                                Tools.dismissWaitDialog();
                            }else {
                                 if(new JSONObject(result).getString("msg").startsWith("503")) {                                          
                                      Tools.showErrorInfo(UnopenedParentMeetingStatisticsActivity.this);                          
                                 }else {
                                 	  Tools.showToastStr(new JSONObject(result).getString("msg"));
                                 }
                                 Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                                  // A JSON error closes the dialog and shows the same data-error
                                  // toast as the parent meeting request.
                                  e.printStackTrace();
                                  Tools.dismissWaitDialog();
                                  Tools.showToastStr("数据异常");
                        }
                    }); 
                }
            });
        }).start();                 
    }    	
}
