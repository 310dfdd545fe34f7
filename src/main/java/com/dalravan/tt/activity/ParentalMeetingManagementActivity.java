/*
 * Lists parent-meeting plans of two kinds, weekly parent meetings (mode 0) and mid-term/final exam
 * meetings (mode 1), filtered by branch school, teacher and a class keyword, and loads them 30
 * rows per page into a pull-to-refresh list. initUI wires the views and calls setMeetingType,
 * which resets every filter and row and requests the school list. The school response fills a
 * dropdown, and choosing a school (or there being exactly one) requests that school's teachers for
 * a second dropdown. Querying, pull-to-refresh (pull=1) and load-more (pull=2) call the fetch
 * method for the current mode; these share pages, dataIndex, mIsRefreshing and the row list.
 * Network replies arrive off the main thread and all UI work is posted back with runOnUiThread,
 * and a successful delete reloads page 1 of the same mode.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ParentalMeetingManagementAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ParentalMeetingManagementBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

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
 * 家长会管理
 */
public class ParentalMeetingManagementActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {

	/**
	 * The two mode tabs; setMeetingType highlights and disables the active one so it cannot be
	 * tapped again.
	 */
	private TextView tv_activity_parental_meeting_management_supervisor_parent_meeting, tv_activity_parental_meeting_management_test_parent_meeting;
	private RelativeLayout rl_activity_parental_meeting_management_school, rl_activity_parental_meeting_management_choose_teacher;
	private TextView tv_activity_parental_meeting_management_school, tv_activity_parental_meeting_management_choose_teacher, tv_activity_parental_meeting_management_inquire_about;
	private EditText et_activity_parental_meeting_management_input_keyword;
	private PullToRefreshRecyclerView rlv_activity_parental_meeting_management;
	private ParentalMeetingManagementAdapter parentalMeetingManagementAdapter;
	/**
	 * Chosen only in onClick; it decides which fetch endpoint, which delete call and which JSON
	 * field names are used.
	 */
	private int parentMeetingTypeFlag = 0;//周家长会管理:0；期中期末考试管理:1
	//弹窗
	private PopupWindow schoolPopupWindow, teacherListPopupWindow;
	/**
	 * Parallel to listSchool: index i holds the id/name pair whose name is listSchool[i], so a
	 * dropdown position indexes both lists.
	 */
	private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<PopupWindowListBean>();
	private List<String> listSchool = new ArrayList<String>();
	/**
	 * An empty string means no school is chosen; query, refresh and load-more all stop with a
	 * prompt while it is empty.
	 */
	public String schoolId = "";
	/**
	 * Parallel lists for the teacher dropdown, kept in step the same way as the school lists.
	 */
	private List<PopupWindowListBean> listTeacherListBean = new ArrayList<PopupWindowListBean>();
	private List<String> listTeacherData = new ArrayList<String>();
	/**
	 * Empty when no teacher is chosen; it is then sent as an empty empId/employeeId filter value.
	 */
	private String teacherId = "";
	//家长会管理页面展示数据
	private List<ParentalMeetingManagementBean> listParentalMeetingManagementBean = new ArrayList<ParentalMeetingManagementBean>();
	/**
	 * onLoadMore increments this before the request, and a failed load-more decrements it so the
	 * same page is asked for again.
	 */
	private int pages = 1;//当前分页索引[从1计数]
	/**
	 * Running row number shown in each bean; it restarts on page 1 and continues across later
	 * pages, e.g. two full pages give 1..30 then 31..60.
	 */
	private int dataIndex = 0;
	/**
	 * True from onRefresh until a pull=1 load ends; the touch listener set in initUI reads it.
	 */
	private boolean mIsRefreshing = false;


	/**
	 * setContentView must come before initUI because initUI looks every view up with findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parental_meeting_management);
		initUI();
	}

	/**
	 * Called only for configuration changes the activity declares it handles; here it only logs
	 * the new screen size in dp.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
	}

	/**
	 * 加载UI界面
	 *
	 */
	public void initUI() {

		// 初始化沉浸式标题栏
		Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "家长会管理", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

		//周家长会管理
		tv_activity_parental_meeting_management_supervisor_parent_meeting = findViewById(R.id.tv_activity_parental_meeting_management_supervisor_parent_meeting);
		// Each tab and each dropdown row registers this activity as its click listener; onClick
		// tells them apart by view id.
		tv_activity_parental_meeting_management_supervisor_parent_meeting.setOnClickListener(this);
		//期中期末考试管理
		tv_activity_parental_meeting_management_test_parent_meeting = findViewById(R.id.tv_activity_parental_meeting_management_test_parent_meeting);
		tv_activity_parental_meeting_management_test_parent_meeting.setOnClickListener(this);
		//分校
		rl_activity_parental_meeting_management_school = findViewById(R.id.rl_activity_parental_meeting_management_school);
		// Both the school row container and its label get the listener, and onClick groups both
		// ids in one case, so a tap on either opens the dropdown.
		rl_activity_parental_meeting_management_school.setOnClickListener(this);
		tv_activity_parental_meeting_management_school = findViewById(R.id.tv_activity_parental_meeting_management_school);
		tv_activity_parental_meeting_management_school.setOnClickListener(this);
		//选择教师id
		rl_activity_parental_meeting_management_choose_teacher = findViewById(R.id.rl_activity_parental_meeting_management_choose_teacher);
		rl_activity_parental_meeting_management_choose_teacher.setOnClickListener(this);
		tv_activity_parental_meeting_management_choose_teacher = findViewById(R.id.tv_activity_parental_meeting_management_choose_teacher);
		tv_activity_parental_meeting_management_choose_teacher.setOnClickListener(this);
		//输入班级名称
		et_activity_parental_meeting_management_input_keyword = findViewById(R.id.et_activity_parental_meeting_management_input_keyword);
		tv_activity_parental_meeting_management_inquire_about = findViewById(R.id.tv_activity_parental_meeting_management_inquire_about);
		tv_activity_parental_meeting_management_inquire_about.setOnClickListener(this);
		//家长会管理列表数据
		rlv_activity_parental_meeting_management = findViewById(R.id.rlv_activity_parental_meeting_management);
		Tools.recLoad(this, rlv_activity_parental_meeting_management, this);
		// Returning mIsRefreshing from the touch listener consumes every touch while a
		// pull-to-refresh is in flight, so the list cannot be scrolled or tapped until a page load
		// clears the flag. A load that fails or returns an empty map clears it as well.
		rlv_activity_parental_meeting_management.setOnTouchListener((v, event) -> mIsRefreshing);
		// The adapter is given this same list instance, so rows are changed by clearing or adding
		// to it and calling notifyDataSetChanged; replacing the list object would detach the
		// adapter.
		parentalMeetingManagementAdapter = new ParentalMeetingManagementAdapter(this, listParentalMeetingManagementBean);
		rlv_activity_parental_meeting_management.setAdapter(parentalMeetingManagementAdapter);
		// isFastDoubleClick filters repeated taps, and deletion happens only after the
		// confirmation dialog's positive button.
		parentalMeetingManagementAdapter.setOnDeleteClickListener((view, position) -> {
			if (!FunctionUtils.isFastDoubleClick()) {
				CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(ParentalMeetingManagementActivity.this);
				builder.setMessage("确认删除所选择的家长会？");
				builder.setTitle("再次确认");
				builder.setPositiveButton("确定", (dialog, which) -> {
					dialog.dismiss();
					// The mode and the row are read when the user confirms. In mode 1 the bean's
					// classPlanId slot holds the record's id field, so getClassPlanId serves both
					// delete calls.
					if (parentMeetingTypeFlag == 0) {
						deleteParentalMeetingManagement(listParentalMeetingManagementBean.get(position).getClassPlanId());//删除家长会
					} else if (parentMeetingTypeFlag == 1) {
						deleteParentalMeetingTest(listParentalMeetingManagementBean.get(position).getClassPlanId());
					}
				});

				builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

				builder.create().show();
			}

		});

		// Starts in weekly mode; this clears all filters and requests the school list.
		setMeetingType(parentMeetingTypeFlag);//周家长会管理,期中期末考试管理
		getSchoolList();//分校
	}

	/**
	 * 点击事件
	 *
	 */
	@Override
	public void onClick(View v) {
		// The tab cases set the mode, the dropdown cases open popups, and the query case fetches
		// page 1.
		switch (v.getId()) {
			case R.id.tv_activity_parental_meeting_management_supervisor_parent_meeting://周家长会管理
				if (!FunctionUtils.isFastDoubleClick()) {
					// setMeetingType clears schoolId and its school request is asynchronous, so
					// schoolId is still empty at the check below and the choose-a-school prompt
					// appears on each tab switch.
					parentMeetingTypeFlag = 0;
					setMeetingType(0);//周家长会管理
					if ("".equals(schoolId)) {
						Tools.showToastStr("请选择分校");
						return;
					}
				}
				break;
			case R.id.tv_activity_parental_meeting_management_test_parent_meeting://期中期末考试管理
				if (!FunctionUtils.isFastDoubleClick()) {
					parentMeetingTypeFlag = 1;
					setMeetingType(1);//期中期末考试管理
					if ("".equals(schoolId)) {
						Tools.showToastStr("请选择分校");
						return;
					}
				}
				break;
			case R.id.rl_activity_parental_meeting_management_school:
			case R.id.tv_activity_parental_meeting_management_school://选择分校ID
				if (!FunctionUtils.isFastDoubleClick()) {
					// The popup is null until the first successful school response builds it, so a
					// tap before that does nothing.
					if (schoolPopupWindow != null) {
						if (!schoolPopupWindow.isShowing()) {
							schoolPopupWindow.showAsDropDown(tv_activity_parental_meeting_management_school, 0, 10);
						}
					}
				}
				break;
			case R.id.rl_activity_parental_meeting_management_choose_teacher:
			case R.id.tv_activity_parental_meeting_management_choose_teacher://选择教师ID
				if (!FunctionUtils.isFastDoubleClick()) {
					// The prompt appears only when both the school label and teacherId are empty;
					// the teacher popup still opens if it has been built for the current school.
					if ("".equals(tv_activity_parental_meeting_management_school.getText().toString())) {
						if ("".equals(teacherId)) {
							Tools.showToastStr("请选择分校");
						}
					}

					// setMeetingType nulls this popup and getTeacherList rebuilds it, so it only
					// ever offers teachers of the school chosen last.
					if (teacherListPopupWindow != null) {
						if (!teacherListPopupWindow.isShowing()) {
							teacherListPopupWindow.showAsDropDown(tv_activity_parental_meeting_management_choose_teacher, 0, 10);
						}
					}
				}
				break;
			case R.id.tv_activity_parental_meeting_management_inquire_about:
				if (!FunctionUtils.isFastDoubleClick()) {
					// The trimmed keyword is inserted as-is into the query string of the fetch
					// URL.
					String teacherClass = et_activity_parental_meeting_management_input_keyword.getText().toString().trim();

					if ("".equals(schoolId)) {
						Tools.showToastStr("请选择分校");
						return;
					}

					//查询家长会
					if (parentMeetingTypeFlag == 0) {
						// pull=1 resets pages to 1 and, on success, replaces the rows instead of
						// appending.
						geParentalMeetingManagement(1, schoolId, teacherId, teacherClass);//家长会管理
					} else if (parentMeetingTypeFlag == 1) {
						geParentalMeetingTest(1, schoolId, teacherId, teacherClass);
					}
				}
				break;
		}

	}

	//周家长会管理,期中期末考试管理
	private void setMeetingType(int type) {
		// Active tab: blue and disabled; the other tab: gray and enabled so it can be tapped.
		if (type == 0) {
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp);
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setTextColor(getResources().getColor(R.color.blue_5798F2));
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setClickable(false);
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setEnabled(false);

			tv_activity_parental_meeting_management_test_parent_meeting.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp);
			tv_activity_parental_meeting_management_test_parent_meeting.setTextColor(getResources().getColor(R.color.gray_4D5364));
			tv_activity_parental_meeting_management_test_parent_meeting.setClickable(true);
			tv_activity_parental_meeting_management_test_parent_meeting.setEnabled(true);
		} else if (type == 1) {
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp);
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setTextColor(getResources().getColor(R.color.gray_4D5364));
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setClickable(true);
			tv_activity_parental_meeting_management_supervisor_parent_meeting.setEnabled(true);

			tv_activity_parental_meeting_management_test_parent_meeting.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp);
			tv_activity_parental_meeting_management_test_parent_meeting.setTextColor(getResources().getColor(R.color.blue_5798F2));
			tv_activity_parental_meeting_management_test_parent_meeting.setClickable(false);
			tv_activity_parental_meeting_management_test_parent_meeting.setEnabled(false);
		}

		//清空数据
		listParentalMeetingManagementBean.clear();
		if (parentalMeetingManagementAdapter != null) {
			parentalMeetingManagementAdapter.notifyDataSetChanged();
		}

		// School, teacher and keyword filters are all reset because the two modes are queried
		// separately.
		tv_activity_parental_meeting_management_school.setText("");//选择分校ID
		schoolId = "";
		listPopupWindowListBean.clear();
		listSchool.clear();

		tv_activity_parental_meeting_management_choose_teacher.setText("");//选择教师ID
		teacherId = "";
		listTeacherListBean.clear();
		listTeacherData.clear();
		teacherListPopupWindow = null;

		et_activity_parental_meeting_management_input_keyword.setText("");

		// Refills the school dropdown; when it lists exactly one school, it is selected
		// automatically.
		getSchoolList();//分校
	}

	/**
	 * 获取学校列表
	 */
	public void getSchoolList() {
		// The wait dialog is shown on the calling (UI) thread; each response path below dismisses
		// it.
		Tools.showWaitDialog(this);//开启进度框

		// The worker thread only builds the request; enqueue runs the call on OkHttp's own
		// threads, so the callbacks post UI work through runOnUiThread.
		new Thread(() -> {

			String apiUrl = "https://www.campus-service.example/teacher/memberService/getSchools";
			System.out.println(apiUrl);

			//创建OkHttpClient的实例
			OkHttpClient okClient = new OkHttpClient();
			//创建Request对象，设置请求方式为GET请求
			Request request = new Request.Builder()
					.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
					.url(apiUrl)
					.get()
					.build();
			//异步调用，
			okClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
					//结束进度框
					Tools.dismissWaitDialog();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// string() reads and consumes the whole body, so the text is captured once
					// here and parsed from str afterwards.
					String str = response.body().string();
					Log.d("调用接口", str);

					if (response.body() != null) {
						response.body().close();
						runOnUiThread(() -> {
							try {
								// This endpoint reports success as code "200"; data is parsed by
								// Tools.getList into maps with schId and schName.
								if ("200".equals(new JSONObject(str).getString("code"))) {
									//获取分校数据
									String accountMsg = new JSONObject(str).getString("data");
									// With success but empty data the old school lists are kept as
									// they were.
									if (accountMsg != null && !"".equals(accountMsg)) {
										//清空
										listPopupWindowListBean.clear();
										listSchool.clear();
										//将数据重新保存在集合中
										List<?> list = Tools.getList(accountMsg);
										if (list != null && list.size() > 0) {
											for (int i = 0; i < list.size(); i++) {
												PopupWindowListBean popupWindowListBean = new PopupWindowListBean(((Map) list.get(i)).get("schId").toString().trim(), ((Map) list.get(i)).get("schName").toString().trim());
												listSchool.add(((Map) list.get(i)).get("schName").toString().trim());
												listPopupWindowListBean.add(popupWindowListBean);
											}

											// A single school is selected at once and its teachers
											// are requested; with several, the user must pick one
											// from the popup.
											if (list.size() == 1) {
												tv_activity_parental_meeting_management_school.setText(listSchool.get(0));//选择分校ID
												schoolId = ((Map) list.get(0)).get("schId").toString().trim();

												getTeacherList(schoolId);
											}

											// The popup is rebuilt on each successful response so
											// it wraps the freshly filled lists.
											initSchoolPopupWindow();
										}
									}
								} else {
									// 出现错误
									if (new JSONObject(str).getString("msg").startsWith("503")) {
										Tools.showErrorInfo(ParentalMeetingManagementActivity.this);
									} else {
										Tools.showToastStr(new JSONObject(str).getString("msg"));
									}
								}
								//结束进度框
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
	 * Builds the school dropdown over listSchool; a tap stores the school, clears the teacher
	 * choice and requests that school's teachers.
	 */
	private void initSchoolPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
		ListView popListView = contentView.findViewById(R.id.lv_popopwindow);
		// 设置adapter
		final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSchool);
		popListView.setAdapter(adapter);
		// 将选中项设置为-1，表明没有项被选中
		if (listSchool.size() != 1) {
			adapter.setSelectedItem(-1);
		}
		//设置点击事件
		popListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		popListView.setOnItemClickListener((parent, view, position, id) -> {
			adapter.setSelectedItem(position);
			String choosev = listSchool.get(position);
			// position indexes both parallel lists, so the id taken here belongs to the name
			// shown.
			schoolId = listPopupWindowListBean.get(position).getId();
			tv_activity_parental_meeting_management_school.setText(choosev);//选择分校ID
			//清空选择的教师
			tv_activity_parental_meeting_management_choose_teacher.setText("");
			// Teachers belong to a school, so a new school invalidates the previous teacher
			// choice.
			teacherId = "";
			//按照选择的学校号查询老师
			getTeacherList(schoolId);
			//下拉框
			schoolPopupWindow.dismiss();
		});
		// Fixed width from the x350 dimension, height wrapping the list; focusable plus
		// outside-touchable lets a tap outside close it.
		schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
		// 填充视图
		schoolPopupWindow.setContentView(contentView);
		// 设置弹出窗体的背景
		Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
		schoolPopupWindow.setBackgroundDrawable(drawable);
		// 设置PopupWindow是否能响应外部点击事件
		schoolPopupWindow.setFocusable(true);
		// 设置PopupWindow点击外边消失
		schoolPopupWindow.setOutsideTouchable(true);
		schoolPopupWindow.setOnDismissListener(() -> schoolPopupWindow.dismiss());
	}

	/**
	 * 获取教师列表
	 */
	public void getTeacherList(String schoolId) {
		// Same request and reply flow as getSchoolList, with the school id appended as schId;
		// records carry empId and empName.
		Tools.showWaitDialog(this);//开启进度框

		new Thread(() -> {
			String apiUrl = "https://www.campus-service.example/teacher/parentMeetingPlan/getParentEmpBySchId?schId=" + schoolId;
			System.out.println(apiUrl);

			//创建OkHttpClient的实例
			OkHttpClient okClient = new OkHttpClient();
			//创建Request对象，设置请求方式为GET请求
			Request request = new Request.Builder()
					.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
					.url(apiUrl)
					.get()
					.build();
			//异步调用，
			okClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
					//结束进度框
					Tools.dismissWaitDialog();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String str = response.body().string();
					Log.d("调用接口", str);

					if (response.body() != null) {
						response.body().close();
						runOnUiThread(() -> {
							try {
								// Success is code "200" here too; the lists are cleared only when
								// data is non-empty.
								if ("200".equals(new JSONObject(str).getString("code"))) {
									//获取教师数据
									String accountMsg = new JSONObject(str).getString("data");
									if (accountMsg != null && !"".equals(accountMsg)) {
										//清空
										listTeacherListBean.clear();
										listTeacherData.clear();
										//将数据重新保存在集合中
										List<?> list = Tools.getList(accountMsg);
										if (list != null && list.size() > 0) {
											for (int i = 0; i < list.size(); i++) {
												PopupWindowListBean popupWindowListBean = new PopupWindowListBean(((Map) list.get(i)).get("empId").toString().trim(), ((Map) list.get(i)).get("empName").toString().trim());
												listTeacherData.add(((Map) list.get(i)).get("empName").toString().trim());
												listTeacherListBean.add(popupWindowListBean);
											}

											// Rebuilding replaces the popup that setMeetingType
											// nulled or that held another school's teachers.
											initTeacherListPopupWindow();
										}
									}
								} else {
									// 出现错误
									if (new JSONObject(str).getString("msg").startsWith("503")) {
										Tools.showErrorInfo(ParentalMeetingManagementActivity.this);
									} else {
										Tools.showToastStr(new JSONObject(str).getString("msg"));
									}
								}
								//结束进度框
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
	 * Builds the teacher dropdown; no row starts selected, and a tap sets the label and teacherId
	 * from the same position.
	 */
	private void initTeacherListPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
		ListView popListView = contentView.findViewById(R.id.lv_popopwindow);
		// 设置adapter
		final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listTeacherData);
		popListView.setAdapter(adapter);
		// 将选中项设置为-1，表明没有项被选中
		adapter.setSelectedItem(-1);
		//设置点击事件
		popListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		popListView.setOnItemClickListener((parent, view, position, id) -> {
			adapter.setSelectedItem(position);
			String choosev = listTeacherData.get(position);
			tv_activity_parental_meeting_management_choose_teacher.setText(choosev);//选择教师ID

			teacherId = listTeacherListBean.get(position).getId();
			//下拉框
			teacherListPopupWindow.dismiss();
		});
		teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
		// 填充视图
		teacherListPopupWindow.setContentView(contentView);
		// 设置弹出窗体的背景
		Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
		teacherListPopupWindow.setBackgroundDrawable(drawable);
		// 设置PopupWindow是否能响应外部点击事件
		teacherListPopupWindow.setFocusable(true);
		// 设置PopupWindow点击外边消失
		teacherListPopupWindow.setOutsideTouchable(true);
		teacherListPopupWindow.setOnDismissListener(() -> teacherListPopupWindow.dismiss());
	}

	//获取家长会管理数据，schoolId,empId,keyword.current,size
	public void geParentalMeetingManagement(final int pull, String schoolId, String empId, String teacherClass) {
		if (pull == 1) {
			pages = 1;
		}
		Tools.showWaitDialog(this);//开启进度框

		new Thread(() -> {
			// pages is read when the worker thread builds the URL, after any change made above or
			// in onLoadMore.
			String apiUrl = "https://www.campus-service.example/teacher/parentMeetingPlan/getParentMeetingPage?schoolId=" + schoolId + "&empId=" + empId + "&keyword=" + teacherClass + "&current=" + pages + "&size=30";
			System.out.println(apiUrl);

			//创建OkHttpClient的实例
			OkHttpClient okClient = new OkHttpClient();
			//创建Request对象，设置请求方式为GET请求
			Request request = new Request.Builder()
					.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
					.url(apiUrl)
					.get()
					.build();
			//异步调用，
			okClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
					runOnUiThread(() -> {
						// A failed load-more rolls back its increment; completePull then stops the
						// indicator and releases the touch block.
						if (pull == 2) {
							pages--;
						}
						completePull(pull);
					});
					//结束进度框
					Tools.dismissWaitDialog();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String str = response.body().string();
					Log.d("接口返回", str);

					if (response.body() != null) {
						response.body().close();
						runOnUiThread(() -> {
							try {
								// This endpoint reports success as code "200", unlike the exam
								// endpoint and the delete endpoints, which use "0".
								if ("200".equals(new JSONObject(str).getString("code"))) {
									//获取初始化数据
									String getData = new JSONObject(str).getString("data");
									if (getData != null && !"".equals(getData)) {
										// data is a page object whose records entry holds the rows
										// of this page.
										Map<?, ?> map = Tools.getMap(getData);
										if (map != null && map.size() > 0) {
											// Rows are cleared only once a refresh succeeds, so a
											// failed refresh keeps the old rows; load-more is
											// re-enabled in case an earlier empty page switched it
											// off.
											if (pull == 1) {
												pages = 1;
												listParentalMeetingManagementBean.clear();//清空
												//重置状态
												rlv_activity_parental_meeting_management.setRefreshComplete();
												rlv_activity_parental_meeting_management.setLoadingMoreEnabled(true);
											} else if (pull == 2) {
												rlv_activity_parental_meeting_management.setLoadMoreComplete();
											}

											List<?> list = Tools.getList(map.get("records").toString().trim());
											if (list != null && list.size() > 0) {
												rlv_activity_parental_meeting_management.setVisibility(View.VISIBLE);

												for (int i = 0; i < list.size(); i++) {
													// Example: page 1 with 30 records numbers them
													// 1..30; the next load-more with 12 records
													// continues 31..42 from the last dataIndex.
													if (pages == 1) {
														dataIndex = i + 1;
													} else {
														dataIndex = dataIndex + 1;
													}

													// Bean fields in order: row number, classPlanId,
													// classId, className, empId, empName, planClassDate.
													ParentalMeetingManagementBean parentalMeetingManagementBean = new ParentalMeetingManagementBean(dataIndex + "", ((Map) list.get(i)).get("classPlanId").toString().trim(),
															((Map) list.get(i)).get("classId").toString().trim(), ((Map) list.get(i)).get("className").toString().trim(), ((Map) list.get(i)).get("empId").toString().trim(), ((Map) list.get(i)).get("empName").toString().trim(),
															((Map) list.get(i)).get("planClassDate").toString().trim());
													listParentalMeetingManagementBean.add(parentalMeetingManagementBean);
												}

												parentalMeetingManagementAdapter.notifyDataSetChanged();
											} else {
												// An empty page means no more data: load-more is
												// switched off and pages keeps its increment, until
												// a successful pull=1 load re-enables loading.
												Toast.makeText(ParentalMeetingManagementActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
												rlv_activity_parental_meeting_management.setLoadingMoreEnabled(false);
												if (parentalMeetingManagementAdapter != null) {
													parentalMeetingManagementAdapter.notifyDataSetChanged();
												}
											}
											mIsRefreshing = false;
										} else {
											// A page object that is empty or unparsable ends the
											// pull without changing rows.
											completePull(pull);
										}
										//结束进度框
										Tools.dismissWaitDialog();
									} else {
										completePull(pull);
										Tools.dismissWaitDialog();
									}
								} else {
									// On failure pages is rolled back after a load-more, so the
									// next load-more asks for the failed page again.
									if (pull == 1) {
										pages = 1;
										rlv_activity_parental_meeting_management.setRefreshComplete();
									} else if (pull == 2) {
										pages--;
										rlv_activity_parental_meeting_management.setLoadMoreComplete();
									}
									mIsRefreshing = false;

									//失败原因
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									//结束进度框
									Tools.dismissWaitDialog();
								}
							} catch (JSONException e) {
								// A JSON error at any step still stops the indicator and closes
								// the dialog.
								e.printStackTrace();
								completePull(pull);
								Tools.dismissWaitDialog();
							}
						});
					}
				}
			});
		}).start();
	}

	//获取期中期末考试管理数据，schoolId,employeeId,className.current,size
	public void geParentalMeetingTest(final int pull, String schoolId, String empId, String teacherClass) {
		// Same flow as geParentalMeetingManagement for the exam endpoint, which names its filters
		// employeeId and className and reports success as code "0".
		if (pull == 1) {
			pages = 1;
		}
		Tools.showWaitDialog(this);//开启进度框

		new Thread(() -> {
			String apiUrl = "https://www.campus-service.example/administration/parentmeetingtestplan/getParentMeetingTestPage?schoolId=" + schoolId + "&employeeId=" + empId + "&className=" + teacherClass + "&current=" + pages + "&size=30";
			System.out.println(apiUrl);

			//创建OkHttpClient的实例
			OkHttpClient okClient = new OkHttpClient();
			//创建Request对象，设置请求方式为GET请求
			Request request = new Request.Builder()
					.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
					.url(apiUrl)
					.get()
					.build();
			//异步调用，
			okClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
					runOnUiThread(() -> {
						if (pull == 2) {
							pages--;
						}
						completePull(pull);
					});
					//结束进度框
					Tools.dismissWaitDialog();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String str = response.body().string();
					Log.d("接口返回", str);

					if (response.body() != null) {
						response.body().close();
						runOnUiThread(() -> {
							try {
								if ("0".equals(new JSONObject(str).getString("code"))) {
									//获取初始化数据
									String getData = new JSONObject(str).getString("data");
									if (getData != null && !"".equals(getData)) {
										Map<?, ?> map = Tools.getMap(getData);
										if (map != null && map.size() > 0) {
											if (pull == 1) {
												pages = 1;
												listParentalMeetingManagementBean.clear();//清空
												//重置状态
												rlv_activity_parental_meeting_management.setRefreshComplete();
												rlv_activity_parental_meeting_management.setLoadingMoreEnabled(true);
											} else if (pull == 2) {
												rlv_activity_parental_meeting_management.setLoadMoreComplete();
											}

											List<?> list = Tools.getList(map.get("records").toString().trim());
											if (list != null && list.size() > 0) {
												rlv_activity_parental_meeting_management.setVisibility(View.VISIBLE);

												for (int i = 0; i < list.size(); i++) {
													if (pages == 1) {
														dataIndex = i + 1;
													} else {
														dataIndex = dataIndex + 1;
													}

													// The exam record's id, employeeId and employeeName
													// fill the same bean slots as classPlanId, empId and
													// empName, so one adapter and one delete path handle
													// both modes.
													ParentalMeetingManagementBean parentalMeetingManagementBean = new ParentalMeetingManagementBean(dataIndex + "", ((Map) list.get(i)).get("id").toString().trim(),
															((Map) list.get(i)).get("classId").toString().trim(), ((Map) list.get(i)).get("className").toString().trim(), ((Map) list.get(i)).get("employeeId").toString().trim(), ((Map) list.get(i)).get("employeeName").toString().trim(),
															((Map) list.get(i)).get("planClassDate").toString().trim());
													listParentalMeetingManagementBean.add(parentalMeetingManagementBean);
												}

												parentalMeetingManagementAdapter.notifyDataSetChanged();
											} else {
												Toast.makeText(ParentalMeetingManagementActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
												rlv_activity_parental_meeting_management.setLoadingMoreEnabled(false);
												if (parentalMeetingManagementAdapter != null) {
													parentalMeetingManagementAdapter.notifyDataSetChanged();
												}
											}
											mIsRefreshing = false;
										} else {
											completePull(pull);
										}
										//结束进度框
										Tools.dismissWaitDialog();
									} else {
										completePull(pull);
										Tools.dismissWaitDialog();
									}
								} else {
									// Same rollback as the weekly method: a refresh resets pages,
									// a failed load-more steps back one page.
									if (pull == 1) {
										pages = 1;
										rlv_activity_parental_meeting_management.setRefreshComplete();
									} else if (pull == 2) {
										pages--;
										rlv_activity_parental_meeting_management.setLoadMoreComplete();
									}
									mIsRefreshing = false;

									//失败原因
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									//结束进度框
									Tools.dismissWaitDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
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
	 * Stops whichever indicator matches pull and releases the touch block; pages is left
	 * unchanged, so callers roll it back themselves.
	 */
	private void completePull(int pull) {
		if (pull == 1) {
			rlv_activity_parental_meeting_management.setRefreshComplete();
		} else if (pull == 2) {
			rlv_activity_parental_meeting_management.setLoadMoreComplete();
		}
		mIsRefreshing = false;
	}

	/**
	 * Called from worker threads, so the dialog and toast are posted to the UI thread.
	 */
	private void deleteFailed() {
		runOnUiThread(() -> {
			Tools.dismissWaitDialog();
			Tools.showToastStr("删除失败");
		});
	}

	/**
	 * 下拉刷新与上拉加载监听
	 */
	@Override
	public void onRefresh() {
		// The flag is set first so the list ignores touches until the refresh finishes;
		// postDelayed with 0 runs the body on the list view's next message-loop pass.
		mIsRefreshing = true;
		rlv_activity_parental_meeting_management.postDelayed(() -> {
			// With no school chosen the spinner is stopped and the touch block released at once,
			// since no request will do it.
			if ("".equals(schoolId)) {
				rlv_activity_parental_meeting_management.setRefreshComplete();
				mIsRefreshing = false;
				Tools.showToastStr("请选择分校");
				return;
			}
			//查询家长会
			if (parentMeetingTypeFlag == 0) {
				geParentalMeetingManagement(1, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());//家长会管理
			} else if (parentMeetingTypeFlag == 1) {
				geParentalMeetingTest(1, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// Load-more does not set mIsRefreshing, so the list stays touchable during it.
		rlv_activity_parental_meeting_management.postDelayed(() -> {
			if ("".equals(schoolId)) {
				rlv_activity_parental_meeting_management.setLoadMoreComplete();
				mIsRefreshing = false;
				Tools.showToastStr("请选择分校");
				return;
			}
			// The fetch methods read this raised value; on failure they decrement it again.
			pages++;
			//查询家长会
			if (parentMeetingTypeFlag == 0) {
				geParentalMeetingManagement(2, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());//家长会管理
			} else if (parentMeetingTypeFlag == 1) {
				geParentalMeetingTest(2, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());
			}
		}, 0);
	}

	/**
	 * 删除家长会
	 */
	public void deleteParentalMeetingManagement(String class_plan_id) {
		// Posts the plan id on a plain thread. On code "0" the wait dialog stays open and the
		// page-1 reload that follows closes it when it completes; any exception ends in
		// deleteFailed.
		Tools.showWaitDialog(this);//开启进度框
		new Thread() {
			public void run() {
				try {
					//接口调用
					BasicNameValuePair class_id;
					class_id = new BasicNameValuePair("classPlanId", class_plan_id);
					// CustomerHttpClient.post runs on this background thread. A null result closes
					// the wait dialog and shows a failure message.
					String str = CustomerHttpClient.post(ParentalMeetingManagementActivity.this, "https://www.campus-service.example/administration/parentMeetingPlanClass/deleteParentMeetingById", class_id);//从后台获取返回值

					if (str != null) {
						runOnUiThread(() -> {
							try {
								if ("0".equals(new JSONObject(str).getString("code"))) {
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									//重新获取家长会列表
									geParentalMeetingManagement(1, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());
								} else {
									//失败原因
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									Tools.dismissWaitDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tools.dismissWaitDialog();
							}
						});
					} else {
						deleteFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
					deleteFailed();
				}
			}
		}.start();
	}

	/**
	 * 删除期中期末考试家长会
	 */
	public void deleteParentalMeetingTest(String id) {
		// Same flow for exam meetings, posting the record id under the field name id and reloading
		// mode 1 from page 1.
		Tools.showWaitDialog(this);//开启进度框
		new Thread() {
			public void run() {
				try {
					//接口调用
					BasicNameValuePair class_id;
					class_id = new BasicNameValuePair("id", id);
					String str = CustomerHttpClient.post(ParentalMeetingManagementActivity.this, "https://www.campus-service.example/administration/parentmeetingtestplan/deleteParentMeetingTestById", class_id);//从后台获取返回值

					if (str != null) {
						runOnUiThread(() -> {
							try {
								// Success is code "0"; the server's msg is shown both on success
								// and on failure.
								if ("0".equals(new JSONObject(str).getString("code"))) {
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									//重新获取期中期末考试家长会列表
									geParentalMeetingTest(1, schoolId, teacherId, et_activity_parental_meeting_management_input_keyword.getText().toString().trim());
								} else {
									//失败原因
									Tools.showToastStr(new JSONObject(str).getString("msg"));
									Tools.dismissWaitDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tools.dismissWaitDialog();
							}
						});
					} else {
						deleteFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
					deleteFailed();
				}
			}
		}.start();
	}

}
