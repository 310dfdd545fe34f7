/*
 * Loads the wrongly answered questions for the recordId and busyworkId given in the Intent and
 * shows them as a numbered list. initUI prepares the list and starts the fetch. The fetch callback
 * parses the JSON on the UI thread, builds the beans, sets a new adapter and registers two tap
 * listeners that play an audio URL from a row's answer lists. One MediaPlayer field is shared by
 * both listeners, the completion handler, the back key and onDestroy. Each of them releases it and
 * sets it to null, so at most one clip plays at a time.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravan.tt.adapter.WrongQuestionDetailsAdapter;
import com.dalravan.tt.javabean.WrongQuestionDetailsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:错题详情
**/

public class WrongQuestionDetailsActivity extends BaseActivity{
	
    /**
     * Both are read from the Intent extras in initUI. Either can be null if absent, and is then
     * written into the query as "null".
     */
    private String recordId,busyworkId;
	private List<WrongQuestionDetailsBean> listWrongQuestionDetailsBean = new ArrayList<WrongQuestionDetailsBean>();
	private WrongQuestionDetailsAdapter wrongQuestionDetailsAdapter;
    private TextView tv_activity_wrong_question_details_title; 
	private MyRecycleView rlv_activity_wrong_question_details_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The only player. It is created on each tap and released on completion, on a new tap, on back
     * and on destroy. It is null whenever no clip is loaded.
     */
    private MediaPlayer medPlay;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrong_question_details);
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
		Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
	}

	private void initUI() {
		Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "错题详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
		tv_activity_wrong_question_details_title = (TextView) this.findViewById(R.id.tv_activity_wrong_question_details_title);
		// The heading text is cleared here, and nothing below sets it again.
		tv_activity_wrong_question_details_title.setText("");
		rlv_activity_wrong_question_details_list = (MyRecycleView) this.findViewById(R.id.rlv_activity_wrong_question_details_list);
		mLinearLayoutManager = new LinearLayoutManager(this);
		rlv_activity_wrong_question_details_list.setLayoutManager(mLinearLayoutManager);
		//设置分隔线
		DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		divider.setDivider(R.color.white_ffffff);  
		rlv_activity_wrong_question_details_list.addItemDecoration(divider);  
		//设置增加或删除条目的动画
		rlv_activity_wrong_question_details_list.setItemAnimator(new DefaultItemAnimator());
		//取出原有的分隔线
		if(rlv_activity_wrong_question_details_list.getItemDecorationCount()>0){
			rlv_activity_wrong_question_details_list.removeItemDecorationAt(0);
		}
		// getStringExtra returns null for a missing key, so this works even when the Intent has no
		// extras bundle.
		recordId = getIntent().getStringExtra("recordId");
        busyworkId = getIntent().getStringExtra("busyworkId");
        //网络请求错题详情
        getWrongQuestionDetailsList(recordId,busyworkId);
	}

    /**
     * 网络请求错题详情
     */
    public void getWrongQuestionDetailsList(String recordId,String busyworkId) {
    	// Closed below on network failure, on a "200" code, on other codes and on a JSON error.
    	Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://api.school.example/teacher/classScore/errorQuestionList?recordId="+recordId+"&busyworkId="+busyworkId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The same userId header as the other screens; an empty value is sent if none is
            // stored.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("接口调用", result);
                    if(response.body() != null){
                        response.body().close();
                    }else{
                        return;
                    }
                    WrongQuestionDetailsActivity.this.runOnUiThread(() -> {
                        try {                          
                            // A "code" of "200" selects the success branch; a missing key throws a
                            // JSONException, handled below.
                            if("200".equals(new JSONObject(result).getString("code"))) {
                                String data = new JSONObject(result).getString("data");
                                if(data != null && !"".equals(data)) {
                                	listWrongQuestionDetailsBean.clear();
                                	List<Map<String,Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {  
                                    	// The list is shown only when at least one row was parsed.
                                    	// An empty parsed list hides it in the else branch, and an
                                    	// empty "data" string changes neither.
                                    	rlv_activity_wrong_question_details_list.setVisibility(View.VISIBLE);
                                         for (int i = 0; i < list.size(); i++) {
                                        	 // Rows are numbered from 1 by index, so the third map
                                        	 // gets "3". Each of the five keys must be present and
                                        	 // non-null, because toString() is called on each
                                        	 // value directly. The two list values are turned by
                                        	 // Tools.getListStr into the lists that the audio
                                        	 // listeners index.
                                        	 WrongQuestionDetailsBean bean = new WrongQuestionDetailsBean((i+1)+"",list.get(i).get("title").toString().trim(),list.get(i).get("isSoundTitle").toString().trim(),Tools.getListStr(list.get(i).get("questionAnswerList").toString().trim()),list.get(i).get("isSoundAnswer").toString().trim(),Tools.getListStr(list.get(i).get("answerList").toString().trim()));
                                        	 listWrongQuestionDetailsBean.add(bean);
                                         }
                                         //设置适配器
                                         wrongQuestionDetailsAdapter = new WrongQuestionDetailsAdapter(WrongQuestionDetailsActivity.this, listWrongQuestionDetailsBean);
                                         wrongQuestionDetailsAdapter.setHasStableIds(true);//防止刷新闪烁，也就是防止一闪一闪眨眼睛
                                         wrongQuestionDetailsAdapter.notifyDataSetChanged();
                                         rlv_activity_wrong_question_details_list.setAdapter(wrongQuestionDetailsAdapter);
                                         //接收适配器回传回来的数据
                                         wrongQuestionDetailsAdapter.setOnPlayAudioTrueClickListener((section,position) -> {                                       	    	
                                        	     String answer = listWrongQuestionDetailsBean.get(section).getAnswerList().get(position);                                      	     
                                     	         if (answer.indexOf("http") == -1) {
                                				     return;
                                			     }	 
                                     	         // Any clip already loaded is stopped and released
                                     	         // first, so a new tap replaces it instead of
                                     	         // overlapping it.
                                     	         if (medPlay != null) {
                                				     medPlay.stop();
                                				     medPlay.release();
                                				     medPlay = null;
                                			     }	
                                     	         // MediaPlayer.create prepares the player at once and
                                     	         // returns null on failure, which is why the null
                                     	         // check comes before start.
                                     	         medPlay = MediaPlayer.create(WrongQuestionDetailsActivity.this,Uri.parse(answer));
                                     	         if (medPlay == null) { return; }
                                     	         int totalTime = medPlay.getDuration()/1000;
                                     	         medPlay.start();
                                     	         // When a clip ends on its own, the player frees
                                     	         // itself and the field is cleared, so the back key
                                     	         // and onDestroy skip it.
                                     	         medPlay.setOnCompletionListener(mp -> {
                                			         medPlay.stop();
                                			         medPlay.release();
                                			         medPlay = null;
                                  	         });
                                         });	
                                         // Same playback steps, but the URL comes from the row's
                                         // questionAnswerList instead of its answerList.
                                         wrongQuestionDetailsAdapter.setOnPlayAudioStudentClickListener((section,position) -> {                                       	    	
                                        	    String answer = listWrongQuestionDetailsBean.get(section).getQuestionAnswerList().get(position);                                      	     
                                     	        if (answer.indexOf("http") == -1) {
                                				    return;
                                			    }	 
                                     	        if (medPlay != null) {
                                				    medPlay.stop();
                                				    medPlay.release();
                                				    medPlay = null;
                                			    }	
                                     	        medPlay = MediaPlayer.create(WrongQuestionDetailsActivity.this,Uri.parse(answer));
                                     	        if (medPlay == null) { return; }
                                     	        int totalTime = medPlay.getDuration()/1000;
                                     	        medPlay.start();
                                     	        medPlay.setOnCompletionListener(mp -> {
                                			        medPlay.stop();
                                			        medPlay.release();
                                			        medPlay = null;
                                  	        });
                                         });	
                                     }else {
                                    	 // Hides the list when "data" parsed to no rows, rather
                                    	 // than showing stale rows.
                                    	 rlv_activity_wrong_question_details_list.setVisibility(View.GONE);
                                     }
                                }
                                Tools.dismissWaitDialog();
                            }else {
                                 // Messages beginning with "503" get the shared error screen; any
                                 // other message is shown as a toast.
                                 if(new JSONObject(result).getString("msg").startsWith("503")) {                                          
                                      Tools.showErrorInfo(WrongQuestionDetailsActivity.this);                          
                                 }else {
                                 	  Tools.showToastStr(new JSONObject(result).getString("msg"));
                                 }
                                 Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                                  e.printStackTrace();
                                  // A JSON error only closes the dialog here; unlike the
                                  // statistics screen, no toast is shown.
                                  Tools.dismissWaitDialog();
                        }
                    }); 
                }
            });
        }).start();            
    }
    
    /**
 	 * 设置返回按钮监听，停止播放并关闭界面
 	 */
   	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// Back stops any audio and finishes with RESULT_OK. Returning false without calling super
   		// keeps the default back handling from running as well.
   		if (keyCode == KeyEvent.KEYCODE_BACK) {
   			if (medPlay != null) {
   				medPlay.stop();
   				medPlay.release();
   				medPlay = null;
   			}   			
   			setResult(RESULT_OK);//处理返回键事件完毕后不能再执行super.onKeyDown方法
   			finish();
   			return false;
   		}
   		return super.onKeyDown(keyCode, event);
   }
   	
    /**
	 * 销毁时释放音频播放器
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers exits other than the back key, such as the system destroying the screen while a
		// clip is playing.
		if (medPlay != null) {
			medPlay.stop();
			medPlay.release();
			medPlay = null;
		}
	}	
}
