/*
 * Lists the students of one course before an exam and lets the teacher hand out papers. initUI
 * reads the paper name and course id from the launching intent, binds the adapter to a shared list
 * and calls getStartExamList. That method runs a GET request and, back on the UI thread, rebuilds
 * the list, the comma-joined studentIds string and the two send flags. onClick uses those flags to
 * pick a confirmation dialog or a notice. On confirm, startExam posts the course id and student
 * ids and finishes the activity when the server answers with code "0".
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.TestManagementStartExamAdapter;
import com.dalravan.tt.javabean.TestManagementStartExamBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.PromptDialog;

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

public class TestManagementStartExamActivity extends BaseActivity implements PullToRefreshListener, View.OnClickListener {
	private PullToRefreshRecyclerView rlv_activity_test_management_start_exam;
	private TestManagementStartExamAdapter testManagementStartExamAdapter;
	/**
	 * The adapter holds this same list, so rows added or cleared here only show after
	 * notifyDataSetChanged is called.
	 */
	private List<TestManagementStartExamBean> listTestManagementStartExamBean = new ArrayList<>();
	/**
	 * Reset to 1 on a refresh and incremented by onLoadMore.
	 */
	private int pages = 1;
	private TextView tv_activity_test_management_start_exam_save;
	/**
	 * While true, the touch listener returns true and consumes every touch on the list, so it
	 * cannot scroll. onRefresh sets it; completePull or a parsed response clears it.
	 */
	private boolean mIsRefreshing = false;
	/**
	 * Comma-joined student ids with a trailing comma, e.g. "7,9," for two students. onClick strips
	 * the last character before sending.
	 */
	private String studentIds = "";
	private String courseId = "";
	private TextView tv_activity_test_management_start_exam_paper;
	/**
	 * Set to 1 when a loaded row has send "0", and set to 1 only inside getStartExamList. Together
	 * with isSendFlag it selects both the button label and the click behaviour.
	 */
	private int notSendFlag = 0;
	private int isSendFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_management_start_exam);
		initUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
	}

	public void initUI() {
		Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "开始考试", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
		//卷纸名称
		tv_activity_test_management_start_exam_paper = findViewById(R.id.tv_activity_test_management_start_exam_paper);
		// The launching intent must carry extras; if getExtras() returns null, this line throws.
		tv_activity_test_management_start_exam_paper.setText("卷纸名称: " + getIntent().getExtras().getString("examPaperName"));

		rlv_activity_test_management_start_exam = findViewById(R.id.rlv_activity_test_management_start_exam);
		// This activity is passed as the third argument and implements PullToRefreshListener,
		// which declares onRefresh and onLoadMore.
		Tools.recLoad(this, rlv_activity_test_management_start_exam, this);
		//刷新时禁止滑动
		rlv_activity_test_management_start_exam.setOnTouchListener((v, event) -> mIsRefreshing);

		testManagementStartExamAdapter = new TestManagementStartExamAdapter(this, listTestManagementStartExamBean);
		rlv_activity_test_management_start_exam.setAdapter(testManagementStartExamAdapter);
		//加载数据
		courseId = getIntent().getExtras().getString("courseId");
		// The first load uses pull 1, the refresh mode, which resets pages and clears the list
		// before filling it.
		getStartExamList(1, courseId);

		//下一步
		tv_activity_test_management_start_exam_save = findViewById(R.id.tv_activity_test_management_start_exam_save);
		tv_activity_test_management_start_exam_save.setText("开始考试");
		tv_activity_test_management_start_exam_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_activity_test_management_start_exam_save:
				// Clicks that FunctionUtils reports as a fast double click are ignored.
				if (!FunctionUtils.isFastDoubleClick()) {
					//未发和已发卷纸的学员
					if (notSendFlag == 1 && isSendFlag == 0) {
						CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(TestManagementStartExamActivity.this);
						builder.setMessage("请确认卷纸“未发”的学员卷纸选择正确\n确认后所有“未收到”卷纸的学员\n将会收到卷纸");
						builder.setTitle("再次确认");
						builder.setPositiveButton("确定", (dialog, which) -> {
							dialog.dismiss();
							// substring drops the trailing comma, so "7,9," is sent as "7,9".
							startExam(courseId, studentIds.substring(0, studentIds.length() - 1));
						});
						builder.setNegativeButton("取消", (dialog, which) -> {
							dialog.dismiss();
						});
						builder.create().show();
					} else if (notSendFlag == 1 && isSendFlag == 1) {
						CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(TestManagementStartExamActivity.this);
						builder.setMessage("请确认卷纸“未发”的学员卷纸选择正确\n确认后所有“未收到”卷纸的学员\n将会收到卷纸");
						builder.setTitle("再次确认");
						builder.setPositiveButton("确定", (dialog, which) -> {
							dialog.dismiss();
							startExam(courseId, studentIds.substring(0, studentIds.length() - 1));
						});
						builder.setNegativeButton("取消", (dialog, which) -> {
							dialog.dismiss();
						});
						builder.create().show();
					} else if (notSendFlag == 0 && isSendFlag == 1) {
						new PromptDialog(TestManagementStartExamActivity.this).setConfirm("确定");
						PromptDialog.show(TestManagementStartExamActivity.this, "温馨提示", "没有卷纸未发学员，无法进行操作", () -> {
						});
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 开始考试列表
	 */
	public void getStartExamList(int pull, String courseId) {
		// pull is 1 for a pull-to-refresh and 2 for load more; only a refresh resets pages here.
		if (pull == 1) {
			pages = 1;
		}
		Tools.showWaitDialog(this);

		// The request is built on a new thread and enqueued. OkHttp then calls the Callback on its
		// own thread, so list and view changes go through runOnUiThread.
		new Thread(() -> {
			String url = "https://www.exam-service.example/exam/teststudentdetail/startExam?courseId=" + courseId;
			System.out.println(url);
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
					.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
					.url(url)
					// 建立一个Request对象
					// 传递请求信息，构造Request对象，采用建造者模式
					.get()
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
					runOnUiThread(() -> {
						completePull(pull);
					});
					Tools.dismissWaitDialog();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final String responseText = response.body().string();//返回的json文件
					Log.d("接口返回", responseText);

					if (response.body() != null) {
						response.body().close();
						//在这里对服务器返回数据进行操作
						runOnUiThread(() -> {
							try {
								// Any code other than "0" is a server-side failure: the msg field
								// is toasted and the rows stay as they were.
								if (!"0".equals(new JSONObject(responseText).getString("code"))) {
									if (pull == 1) {
										pages = 1;
									}
									completePull(pull);
									Tools.showToastStr(new JSONObject(responseText).getString("msg"));

									Tools.dismissWaitDialog();
									return;
								}
								// data holds the student array; Tools.getList turns it into one
								// map per row.
								String data = new JSONObject(responseText).getString("data");
								if (pull == 1) {
									pages = 1;
									//清空原列表，防止数据重复
									listTestManagementStartExamBean.clear();
									rlv_activity_test_management_start_exam.setRefreshComplete();
									rlv_activity_test_management_start_exam.setLoadingMoreEnabled(true);
								} else if (pull == 2) {
									rlv_activity_test_management_start_exam.setLoadMoreComplete();
								}
								List<Map<String, Object>> listTestReportBeanData = Tools.getList(data);
								if (listTestReportBeanData != null && listTestReportBeanData.size() > 0) {
									//清空原列表，防止数据重复
									listTestManagementStartExamBean.clear();
									studentIds = "";
									rlv_activity_test_management_start_exam.setVisibility(View.VISIBLE);
									for (int i = 0; i < listTestReportBeanData.size(); i++) {
										// Every row map must hold send, stuId, studentName, title,
										// tiantongGradeStr, isClass and sendStr. A missing key
										// gives null, toString then throws, and the catch below
										// only handles JSONException.
										String send = listTestReportBeanData.get(i).get("send").toString().trim();
										if ("1".equals(send)) {
											isSendFlag = 1;
										}
										if ("0".equals(send)) {
											notSendFlag = 1;
										}
										String stuId = listTestReportBeanData.get(i).get("stuId").toString().trim();
										studentIds += stuId + ",";
										// The first argument is the 1-based row number as a
										// string, e.g. "3" for i = 2.
										TestManagementStartExamBean bean = new TestManagementStartExamBean((i + 1) + "", stuId,
												listTestReportBeanData.get(i).get("studentName").toString().trim(),
												listTestReportBeanData.get(i).get("title").toString().trim(),
												listTestReportBeanData.get(i).get("tiantongGradeStr").toString().trim(),
												listTestReportBeanData.get(i).get("isClass").toString().trim(),
												listTestReportBeanData.get(i).get("sendStr").toString().trim(),
												send);
										listTestManagementStartExamBean.add(bean);
									}
									//有未发和已发按钮会改变状态
									if (notSendFlag == 1 && isSendFlag == 0) {
										tv_activity_test_management_start_exam_save.setText("开始考试");
									} else if (notSendFlag == 1 && isSendFlag == 1) {
										tv_activity_test_management_start_exam_save.setText("再次发卷");
									} else if (notSendFlag == 0 && isSendFlag == 1) {
										tv_activity_test_management_start_exam_save.setText("再次发卷");
									}
									testManagementStartExamAdapter.notifyDataSetChanged();
								} else {
									// A null or empty row list counts as the end of the data: load
									// more is turned off and the current rows stay.
									Toast.makeText(TestManagementStartExamActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
									rlv_activity_test_management_start_exam.setLoadingMoreEnabled(false);
									testManagementStartExamAdapter.notifyDataSetChanged();
								}
								// Reached only after a parsed success. The indicator was already
								// stopped above by setRefreshComplete or setLoadMoreComplete, so
								// completePull is not needed.
								mIsRefreshing = false;

								Tools.dismissWaitDialog();
							} catch (JSONException e) {
								e.printStackTrace();
								if (pull == 1) {
									pages = 1;
								}
								completePull(pull);
								Tools.dismissWaitDialog();
							}
						});
					}
				}
			});
		}).start();
	}

	/**
	 * Stops whichever indicator matches pull (refresh for 1, load more for 2) and lets the list
	 * take touches again.
	 */
	private void completePull(int pull) {
		if (pull == 1) {
			rlv_activity_test_management_start_exam.setRefreshComplete();
		} else if (pull == 2) {
			rlv_activity_test_management_start_exam.setLoadMoreComplete();
		}
		mIsRefreshing = false;
	}

	/**
	 * mIsRefreshing is set before the load, so the list ignores touches until the response is
	 * handled. postDelayed with 0 queues the load on the main thread rather than running it inside
	 * the callback.
	 */
	public void onRefresh() {
		mIsRefreshing = true;
		rlv_activity_test_management_start_exam.postDelayed(() -> getStartExamList(1, courseId), 0);
	}

	public void onLoadMore() {
		rlv_activity_test_management_start_exam.postDelayed(() -> {
			// pages is incremented first, then the list is requested with pull 2.
			pages++;
			getStartExamList(2, courseId);
		}, 0);
	}

	/**
	 * The blocking CustomerHttpClient.post runs on a worker thread. Code "0" toasts the data field
	 * and closes the activity; any other code toasts msg and keeps it open.
	 */
	public void startExam(String course_id, String student_ids) {
		Tools.showWaitDialog(this);
		new Thread() {
			@Override
			public void run() {
				try {
					BasicNameValuePair param1 = new BasicNameValuePair("courseId", course_id);
					BasicNameValuePair param2 = new BasicNameValuePair("stuId", student_ids);
					String result = CustomerHttpClient.post(TestManagementStartExamActivity.this, "https://www.exam-service.example/exam/teststudentdetail/saveStartExam", param1, param2);
					// With a null result, the wait dialog is closed and an error is shown.
					if (result != null) {
						runOnUiThread(() -> {
							try {
								if (!"0".equals(new JSONObject(result).getString("code"))) {
									Tools.showToastStr(new JSONObject(result).getString("msg"));

									Tools.dismissWaitDialog();
								} else {
									Tools.showToastStr(new JSONObject(result).getString("data"));

									Tools.dismissWaitDialog();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tools.dismissWaitDialog();
								Tools.showToastStr("提交失败");
							}
						});
					} else {
						runOnUiThread(Tools::dismissWaitDialog);
						Tools.showToastStr("提交失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(() -> {
						Tools.dismissWaitDialog();
						Tools.showToastStr("提交失败");
					});
				}
			}
		}.start();
	}
}
