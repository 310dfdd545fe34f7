/*
 * Lists one device channel's recordings for a single day, split into a device page and a cloud
 * page, and reports taps and day changes to the host. The day comes from the arguments or from the
 * saved class date. Each search clears both lists, runs both SDK queries on a background thread
 * and posts the results to the UI thread, where a search counter drops answers from older
 * searches. The list adapter reads the fragment's lists, page flag and selection indexes directly,
 * so every change to them must be followed by a notify call.
 */
package com.dalravan.tt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.widget.BaseFragment;
import com.dalravan.tt.widget.OnBackPlayFileSelected;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回放页面下方的录像列表：列出一台设备一个通道某一天的录像，分 "本地录像"（设备SD卡）和 "云存储" 两页，
 * 可以切换到前一天、后一天。点一条录像，通过 {@link OnBackPlayFileSelected} 交给宿主页面播放；
 * 换日期时先通知宿主停止播放。宿主页面（VideoPlayBackActivity、VideoPlayBackNewActivity）须实现该接口。
 */
public class BackPlayFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "BackPlayFragment";
    private static final String ARG_DEVICE_SERIAL = "device_serial";
    private static final String ARG_CHANNEL_NO = "channel_no";
    private static final String ARG_TIME = "time";

    /**
     * SimpleDateFormat is not thread-safe. Both formatters are used only on the UI thread here;
     * the worker thread never touches them.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Read from the arguments in initData. Each search copies the serial and channel into locals
     * before its thread starts.
     */
    private String mDeviceSerial;
    private int mChannelNo;
    /**
     * 当前显示的日期（当天0点）
     */
    private Calendar mDay;
    /**
     * true：本地录像页；false：云存储页
     */
    private boolean isShowLocal = true;
    private final List<EZDeviceRecordFile> mLocalFiles = new ArrayList<>();
    private final List<EZCloudRecordFile> mCloudFiles = new ArrayList<>();
    /**
     * Index of the selected row in mLocalFiles, or -1 when none is selected. Every new search
     * resets both selection indexes to -1.
     */
    private int mSelectedLocal = -1;
    private int mSelectedCloud = -1;
    /**
     * 每次查询加一，只有最新一次查询的结果会显示，换日期时旧的结果被丢弃
     */
    private int mSearchId = 0;
    /**
     * Set only when the host context implements the interface, and cleared on detach. Every call
     * through it checks for null first.
     */
    private OnBackPlayFileSelected mListener;

    private TextView tv_fragment_back_play_pre_day, tv_fragment_back_play_date, tv_fragment_back_play_next_day;
    private TextView tv_fragment_back_play_local, tv_fragment_back_play_cloud, tv_fragment_back_play_empty;
    private ProgressBar pb_fragment_back_play_loading;
    private RecyclerView rlv_fragment_back_play_list;
    private LinearLayoutManager mLinearLayoutManager;
    private RecordFileAdapter recordFileAdapter;

    /**
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @param time         要显示的日期（毫秒）；0 表示取宿主保存的上课日期 "classDate"，没有时取今天
     */
    public static BackPlayFragment newInstance(String deviceSerial, int channelNo, long time) {
        BackPlayFragment fragment = new BackPlayFragment();
        // The values go into arguments rather than fields, so they come back when the system
        // re-creates the fragment, and initData reads them there.
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_SERIAL, deviceSerial);
        args.putInt(ARG_CHANNEL_NO, channelNo);
        args.putLong(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null. Recordings still
        // list, but taps and day changes reach no one.
        if (context instanceof OnBackPlayFileSelected) {
            mListener = (OnBackPlayFileSelected) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_back_play;
    }

    @Override
    protected void initViews() {
        tv_fragment_back_play_pre_day = findViewById(R.id.tv_fragment_back_play_pre_day);
        tv_fragment_back_play_date = findViewById(R.id.tv_fragment_back_play_date);
        tv_fragment_back_play_next_day = findViewById(R.id.tv_fragment_back_play_next_day);
        tv_fragment_back_play_local = findViewById(R.id.tv_fragment_back_play_local);
        tv_fragment_back_play_cloud = findViewById(R.id.tv_fragment_back_play_cloud);
        tv_fragment_back_play_empty = findViewById(R.id.tv_fragment_back_play_empty);
        pb_fragment_back_play_loading = findViewById(R.id.pb_fragment_back_play_loading);
        rlv_fragment_back_play_list = findViewById(R.id.rlv_fragment_back_play_list);
        // The layout manager is kept in a field so scrollToClassTime can bring a given row to the
        // top with offset 0.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rlv_fragment_back_play_list.setLayoutManager(mLinearLayoutManager);
        // searchRecordFiles notifies this adapter, so it must be set before any search starts.
        recordFileAdapter = new RecordFileAdapter();
        rlv_fragment_back_play_list.setAdapter(recordFileAdapter);
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // Stays 0 when there are no arguments, which falls through to the saved class date or to
        // today.
        long time = 0L;
        if (args != null) {
            mDeviceSerial = args.getString(ARG_DEVICE_SERIAL);
            mChannelNo = args.getInt(ARG_CHANNEL_NO);
            time = args.getLong(ARG_TIME);
        }
        // Starts as the current time. It is kept only when neither the argument nor a readable
        // classDate replaces it.
        mDay = Calendar.getInstance();
        if (time > 0) {
            mDay.setTimeInMillis(time);
        } else {
            // The roll call lists save the class date before opening the playback screen.
            Date classDate = parseDate(PrivateShardedPreference.getInstance(getActivity()).getString("classDate", ""));
            if (classDate != null) {
                mDay.setTime(classDate);
            }
        }
        // The search range and the next-day check assume mDay is at midnight. For example, an
        // argument of 15:30 on some day is cut to 00:00:00 of that day.
        setStartOfDay(mDay);
        showTab();
        searchRecordFiles();
    }

    @Override
    protected void initListeners() {
        tv_fragment_back_play_pre_day.setOnClickListener(this);
        tv_fragment_back_play_next_day.setOnClickListener(this);
        tv_fragment_back_play_local.setOnClickListener(this);
        tv_fragment_back_play_cloud.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fragment_back_play_pre_day:    //前一天
                changeDay(-1);
                break;
            case R.id.tv_fragment_back_play_next_day:   //后一天
                // Today is also cut to midnight, so it compares equal to mDay. When mDay is today
                // or later, the step forward is refused.
                Calendar today = Calendar.getInstance();
                setStartOfDay(today);
                if (!mDay.before(today)) {
                    toast("已经是今天了");
                    return;
                }
                changeDay(1);
                break;
            case R.id.tv_fragment_back_play_local:  //本地录像
                // Switching pages only redraws. Both lists were already filled by the last search,
                // so no new query runs.
                if (!isShowLocal) {
                    isShowLocal = true;
                    showTab();
                    showList();
                }
                break;
            case R.id.tv_fragment_back_play_cloud:  //云存储
                if (isShowLocal) {
                    isShowLocal = false;
                    showTab();
                    showList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 换到前后某一天：先让宿主停止正在播放的录像，再查询新日期的录像
     */
    private void changeDay(int amount) {
        // Calendar.add carries into the month and year. For example, stepping back from the 1st of
        // a month gives the last day of the previous month.
        mDay.add(Calendar.DAY_OF_MONTH, amount);
        if (mListener != null) {
            // The host is told before the search starts, so playback from the old day stops even
            // if the new search fails.
            mListener.onSelectOtherDay();
        }
        searchRecordFiles();
    }

    /**
     * 在子线程查询当天 00:00:00 到 23:59:59 的设备录像和云存储录像
     */
    private void searchRecordFiles() {
        // The id is taken and the lists are cleared on the UI thread before the worker starts. A
        // late result from an earlier search then finds a different mSearchId and is dropped.
        final int searchId = ++mSearchId;
        mLocalFiles.clear();
        mCloudFiles.clear();
        mSelectedLocal = -1;
        mSelectedCloud = -1;
        // The adapter is notified right after the clear, so it never works from a size taken from
        // the old lists.
        recordFileAdapter.notifyDataSetChanged();
        tv_fragment_back_play_date.setText(dateFormat.format(mDay.getTime()));
        tv_fragment_back_play_empty.setVisibility(View.GONE);
        // While this bar is visible, showList keeps the empty hint hidden.
        pb_fragment_back_play_loading.setVisibility(View.VISIBLE);

        // Clones are used so the worker thread holds its own range even if mDay changes before it
        // runs.
        final Calendar startTime = (Calendar) mDay.clone();
        final Calendar endTime = (Calendar) mDay.clone();
        // The range ends at 23:59:59.000, because mDay already has its milliseconds set to zero.
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        // Copied into finals so the worker thread does not read fields the UI thread may change
        // meanwhile.
        final String deviceSerial = mDeviceSerial;
        final int channelNo = mChannelNo;
        new Thread(() -> {
            List<EZDeviceRecordFile> localFiles = null;
            List<EZCloudRecordFile> cloudFiles = null;
            String localError = null;
            String cloudError = null;
            // The two searches fail independently, so a device without an SD card still lists its
            // cloud records.
            try {
                localFiles = CloudOpenSDK.getEZOpenSDK().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime);
            } catch (BaseException e) {
                localError = e.getMessage();
                Log.e(TAG, "本地录像查询失败：" + localError);
            }
            try {
                cloudFiles = CloudOpenSDK.getEZOpenSDK().searchRecordFileFromCloud(deviceSerial, channelNo, startTime, endTime);
            } catch (BaseException e) {
                cloudError = e.getMessage();
                Log.e(TAG, "云存储录像查询失败：" + cloudError);
            }
            final List<EZDeviceRecordFile> finalLocalFiles = localFiles;
            final List<EZCloudRecordFile> finalCloudFiles = cloudFiles;
            // A toast appears only when both queries fail. If just one fails, its page stays empty
            // and shows its empty hint.
            final boolean bothFailed = localError != null && cloudError != null;
            // The fragment can be detached while the queries run. getActivity then returns null
            // and the result is dropped on the worker thread.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // A newer search (another day) or a detached fragment makes this result stale.
                if (!isAdded() || searchId != mSearchId) {
                    return;
                }
                // The loading bar is hidden before showList runs, so the empty check there can
                // show the hint.
                pb_fragment_back_play_loading.setVisibility(View.GONE);
                if (finalLocalFiles != null) {
                    mLocalFiles.addAll(finalLocalFiles);
                }
                if (finalCloudFiles != null) {
                    mCloudFiles.addAll(finalCloudFiles);
                }
                if (bothFailed) {
                    toast("录像查询失败，请检查摄像机");
                }
                // Opens the page that has records when the current one is empty.
                if (isShowLocal && mLocalFiles.isEmpty() && !mCloudFiles.isEmpty()) {
                    // For example, a day with 0 device and 3 cloud recordings opens the cloud
                    // page. When both lists are empty, the current page stays.
                    isShowLocal = false;
                } else if (!isShowLocal && mCloudFiles.isEmpty() && !mLocalFiles.isEmpty()) {
                    isShowLocal = true;
                }
                showTab();
                showList();
                // Runs after showList, so the rows it scrolls to are already in the adapter.
                scrollToClassTime();
            });
        }).start();
    }

    /**
     * 页签样式：当前页蓝色，另一页灰色
     */
    private void showTab() {
        // Called whenever isShowLocal changes, including the automatic switch after a search.
        tv_fragment_back_play_local.setTextColor(getResources().getColor(isShowLocal ? R.color.blue_5798F2 : R.color.gray_999999));
        tv_fragment_back_play_cloud.setTextColor(getResources().getColor(isShowLocal ? R.color.gray_999999 : R.color.blue_5798F2));
    }

    /**
     * 刷新当前页的录像列表，没有录像时显示提示
     */
    private void showList() {
        recordFileAdapter.notifyDataSetChanged();
        // The hint waits until loading ends, so the blank list shown during a search has no hint.
        // Its text always follows the current page.
        boolean empty = recordFileAdapter.getItemCount() == 0 && pb_fragment_back_play_loading.getVisibility() != View.VISIBLE;
        tv_fragment_back_play_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tv_fragment_back_play_empty.setText(isShowLocal ? "当天没有本地录像" : "当天没有云存储录像");
    }

    /**
     * 显示的是上课那天时，把列表滚到覆盖上课开始时间的那条录像
     */
    private void scrollToClassTime() {
        // Reads the same classDate key as initData, plus classStartTime. It does nothing unless
        // the shown day is that class date and a start time is stored.
        PrivateShardedPreference preference = PrivateShardedPreference.getInstance(getActivity());
        Date classDate = parseDate(preference.getString("classDate", ""));
        String classStartTime = preference.getString("classStartTime", "");
        if (classDate == null || TextUtils.isEmpty(classStartTime)
                || !dateFormat.format(classDate).equals(dateFormat.format(mDay.getTime()))) {
            return;
        }
        Date start;
        try {
            // Start times come as "HH:mm" or "HH:mm:ss"; only hours and minutes are used.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateFormat.format(classDate) + " " + classStartTime.trim());
        } catch (ParseException e) {
            return;
        }
        if (start == null) {
            return;
        }
        // Picks the first row whose stop time is after the class start, so a recording that began
        // earlier but runs past the start is chosen. For example, with a start of 09:00 and rows
        // 08:00-08:30 and 08:30-09:10, the second row is picked.
        for (int i = 0; i < recordFileAdapter.getItemCount(); i++) {
            Calendar stop = getStopTime(i);
            if (stop != null && stop.getTime().after(start)) {
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Both helpers read the page chosen by isShowLocal, so a position is valid only for the page
     * it was taken on.
     */
    private Calendar getStartTime(int position) {
        return isShowLocal ? mLocalFiles.get(position).getStartTime() : mCloudFiles.get(position).getStartTime();
    }

    private Calendar getStopTime(int position) {
        return isShowLocal ? mLocalFiles.get(position).getStopTime() : mCloudFiles.get(position).getStopTime();
    }

    /**
     * 点一条录像：标记选中并交给宿主播放
     */
    private void onRecordFileClick(int position) {
        // Selecting a row on one page clears the other page's selection, so at most one row is
        // highlighted across both pages.
        if (isShowLocal) {
            mSelectedLocal = position;
            mSelectedCloud = -1;
        } else {
            mSelectedCloud = position;
            mSelectedLocal = -1;
        }
        // The highlight is redrawn even when no host is attached to receive the file.
        recordFileAdapter.notifyDataSetChanged();
        if (mListener == null) {
            return;
        }
        if (isShowLocal) {
            mListener.onLocalBackFileSelected(mLocalFiles.get(position));
        } else {
            mListener.onCloudBackFileSelected(mCloudFiles.get(position));
        }
    }

    /**
     * Expects yyyy-MM-dd. An empty or unparsable value gives null, which callers treat as no class
     * date. SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
     * month instead of failing.
     */
    private Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return dateFormat.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Clears the time fields, including milliseconds, because before() compares full instants and
     * any leftover milliseconds would break the day comparison.
     */
    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 录像列表适配器：显示录像的开始-结束时间和时长，选中的录像标蓝
     */
    private class RecordFileAdapter extends RecyclerView.Adapter<RecordFileAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_back_play_file, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Calendar start = getStartTime(position);
            Calendar stop = getStopTime(position);
            // A missing time shows as --:--:-- and leaves the duration blank.
            String startStr = start == null ? "--:--:--" : timeFormat.format(start.getTime());
            String stopStr = stop == null ? "--:--:--" : timeFormat.format(stop.getTime());
            holder.tv_item_list_back_play_file_time.setText(startStr + " - " + stopStr);
            if (start != null && stop != null) {
                // The duration is floored to whole seconds and is never negative. For example,
                // 09:00:00 to 09:02:05 is 125 s and shows 2分5秒. Under a minute, only seconds are
                // shown.
                long seconds = Math.max(0, (stop.getTimeInMillis() - start.getTimeInMillis()) / 1000);
                holder.tv_item_list_back_play_file_duration.setText(seconds >= 60 ? (seconds / 60) + "分" + (seconds % 60) + "秒" : seconds + "秒");
            } else {
                holder.tv_item_list_back_play_file_duration.setText("");
            }
            boolean selected = isShowLocal ? position == mSelectedLocal : position == mSelectedCloud;
            int color = getResources().getColor(selected ? R.color.blue_5798F2 : R.color.black_333333);
            holder.tv_item_list_back_play_file_time.setTextColor(color);
            holder.tv_item_list_back_play_file_duration.setTextColor(color);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than the bound one. NO_POSITION, which
                // occurs during layout changes, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onRecordFileClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size follows the current page, so every change of isShowLocal needs a notify
            // before the RecyclerView reads rows.
            return isShowLocal ? mLocalFiles.size() : mCloudFiles.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_item_list_back_play_file_time;
            TextView tv_item_list_back_play_file_duration;

            Holder(View itemView) {
                super(itemView);
                tv_item_list_back_play_file_time = itemView.findViewById(R.id.tv_item_list_back_play_file_time);
                tv_item_list_back_play_file_duration = itemView.findViewById(R.id.tv_item_list_back_play_file_duration);
            }
        }
    }
}
