/*
 * Runs a two-pane table in which a left list (r1) and a right list (r2) scroll vertically
 * together, inside a pull-to-refresh container and above a bottom "load more" bar. An activity
 * builds it, which looks up the views by id, then calls sendTitleList to give r1 its adapter and
 * initRecyclerFixed to fill the header and wire scrolling. The scroll and touch listeners share
 * the flags r1_b, r2_b, isLoad and isBottom. When r1 reaches the bottom after a drag, it shows a
 * dialog and the bar and calls OnLoadData.onLoad. The caller then ends the load with
 * onLoadDataSuccess, or ends a pull-to-refresh with onRefreshDataSuccess.
 */
package com.dalravan.tt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.FixedtitleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FixedInitRecler {

    /**
     * Created in sendTitleList, and onLoadDataSuccess calls notifyDataSetChanged on it, so
     * sendTitleList must run before the first load completes.
     */
    public FixedtitleAdapter fixedtitleAdapter;
    //刷新控件
    public SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * True only when a constructor attached the refresh listener; it gates r1's scroll listener
     * from re-enabling the refresh layout, so a layout found lazily in initRecycler stays
     * disabled.
     */
    private boolean swipeRefreshBoolean = false;
    //默认文字颜色
    private int textColor;
    //加载条
    public LinearLayout lin_FixedBottomRefresh = null;
    /**
     * Set only by the three-argument constructor, and checked before any bottom load is started.
     */
    public boolean fixedBottomRefreshBoolean = false;
    //集合
    public List<String[]> listTitle = new ArrayList<>();


    /**
     * 表格插件
     */
    private RecyclerView r1, r2;
    /**
     * While a flag is true, the touch listener on that list returns true and consumes every event,
     * so the list cannot be dragged; dragging one list sets the other's flag.
     */
    private boolean r1_b = false, r2_b = false;
    //是否到底
    private boolean isBottom = false;
    //是否加载
    public boolean isLoad = false;

    /**
     * Replaced on each bottom load by showProgressDialog and dismissed in onLoadDataSuccess.
     */
    Dialog progressDialog;

    /**
     * Leaves the lists and refresh layout unset; initRecyclerFixed with a View looks the lists up,
     * and initRecycler finds the refresh layout.
     */
    public FixedInitRecler() {

    }

    /**
     * Pull-to-refresh only: fixedBottomRefreshBoolean stays false, so no bottom load ever starts
     * and onLoadData is never needed.
     */
    public FixedInitRecler(Activity activity, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

        swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.fixed_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshBoolean = true;
        r1 = (RecyclerView) activity.findViewById(R.id.recycleView_table1);
        r2 = (RecyclerView) activity.findViewById(R.id.recycleView_table2);
    }

    /**
     * Enables both pull-to-refresh and bottom loading, keeping the bar view and callback for the
     * load cycle.
     */
    public FixedInitRecler(Activity activity, SwipeRefreshLayout.OnRefreshListener onRefreshListener, OnLoadData onLoadData) {

        isLoad = false;
        swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.fixed_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshBoolean = true;

        lin_FixedBottomRefresh = (LinearLayout) activity.findViewById(R.id.fixed_bottom_refresh);
        this.onLoadData = onLoadData;
        fixedBottomRefreshBoolean = true;
        r1 = (RecyclerView) activity.findViewById(R.id.recycleView_table1);
        r2 = (RecyclerView) activity.findViewById(R.id.recycleView_table2);
    }

    /**
     * The list is kept by reference, so rows the caller adds to it later appear after
     * onLoadDataSuccess refreshes the adapter; only r1 gets an adapter here.
     */
    public void sendTitleList(Activity activity, List<String[]> titleList, int left, int right, FixedtitleAdapter.TitleOnClick titleOnClick) {

        this.listTitle = titleList;
        fixedtitleAdapter = new FixedtitleAdapter(activity, listTitle, left, right, titleOnClick);
        r1.setAdapter(fixedtitleAdapter);
    }


    /**
     * Ends a bottom load by clearing every flag, hiding the bar and closing the dialog; it needs
     * the bar from the three-argument constructor and the adapter from sendTitleList.
     */
    public void onLoadDataSuccess() {

        isLoad = false;
        isBottom = false;
        r1_b = false;
        r2_b = false;
        lin_FixedBottomRefresh.setVisibility(View.GONE);
        Log.v("lin_FixedBottomRefresh", "------------111111");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        //刷新
        fixedtitleAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the refresh spinner and unblocks touches on both lists, but leaves isBottom as it is.
     */
    public void onRefreshDataSuccess() {

        r1_b = false;
        r2_b = false;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Blocks touch on both lists; the bottom-load path calls it so neither list can be dragged
     * during a load.
     */
    public void onRefreshDataFun() {

        r1_b = true;
        r2_b = true;
    }

    //传递布局进入
    public void initRecyclerFixed(Activity activity, String[] nameList) {

        // Appends one inflated item_txt_fixed per name to line_body without clearing it, so a
        // second call adds the headers again; an empty array adds none but still wires scrolling.
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.line_body);
        for (int i = 0; i < nameList.length; i++) {
            View item_layout = View.inflate(activity, R.layout.item_txt_fixed, null);
            TextView textView = (TextView) item_layout.findViewById(R.id.txt_name);
            textView.setText(nameList[i]);
            linearLayout.addView(item_layout);
        }
        initRecycler(activity, r1, r2);
    }

    //传递布局进入 view
    public void initRecyclerFixed(Activity activity, View view) {

        // The lists are looked up only after the view is added, so lists that live inside the
        // supplied view are found.
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.line_body);
        linearLayout.removeAllViews();
        linearLayout.addView(view);
        r1 = (RecyclerView) activity.findViewById(R.id.recycleView_table1);
        r2 = (RecyclerView) activity.findViewById(R.id.recycleView_table2);
        initRecycler(activity, r1, r2);
    }

    //替换整块区域的布局
    public void initRecyclerFixedAll(Activity activity, View view) {

        // Clears line_body_all and leaves it empty for a null view; the lists are not rewired
        // here.
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.line_body_all);
        linearLayout.removeAllViews();
        if (view != null) {
            linearLayout.addView(view);
        } else {
            linearLayout.removeAllViews();
        }
    }


    /**
     * Each text is shown only when its string is non-empty; StringUtils.isEmpty treats null and ""
     * alike, so either hides the view.
     */
    public void initTitle(Activity activity, String code, String branch, String expand) {

        TextView txt_code = (TextView) activity.findViewById(R.id.txt_code);
        TextView txt_branch = (TextView) activity.findViewById(R.id.txt_branch);
        TextView txt_expand = (TextView) activity.findViewById(R.id.txt_expand);
        if (!StringUtils.isEmpty(code)) {
            txt_code.setVisibility(View.VISIBLE);
            txt_code.setText(code);
        } else {
            txt_code.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(branch)) {
            txt_branch.setVisibility(View.VISIBLE);
            txt_branch.setText(branch);
        } else {
            txt_branch.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(expand)) {
            txt_expand.setVisibility(View.VISIBLE);
            txt_expand.setText(expand);
        } else {
            txt_expand.setVisibility(View.GONE);
        }
    }

    /**
     * Same as initTitle on the _all views, except that an empty code or branch also clears isLoad,
     * so a pending drag cannot start a bottom load; an empty expand does not.
     */
    public void initTitleAll(Activity activity, String code, String branch, String expand) {

        TextView txt_code_all = (TextView) activity.findViewById(R.id.txt_code_all);
        TextView txt_branch_all = (TextView) activity.findViewById(R.id.txt_branch_all);
        TextView txt_expand_all = (TextView) activity.findViewById(R.id.txt_expand_all);
        if (!StringUtils.isEmpty(code)) {
            txt_code_all.setVisibility(View.VISIBLE);
            txt_code_all.setText(code);
        } else {
            txt_code_all.setVisibility(View.GONE);
            isLoad = false;
        }
        if (!StringUtils.isEmpty(branch)) {
            txt_branch_all.setVisibility(View.VISIBLE);
            txt_branch_all.setText(branch);
        } else {
            txt_branch_all.setVisibility(View.GONE);
            isLoad = false;
        }
        if (!StringUtils.isEmpty(expand)) {
            txt_expand_all.setVisibility(View.VISIBLE);
            txt_expand_all.setText(expand);
        } else {
            txt_expand_all.setVisibility(View.GONE);
        }
    }

    /**
     * 设置滚动
     */
    public void initRecycler(Activity activity, RecyclerView recyclerView1, RecyclerView recyclerView2) {

        // Found lazily when no constructor set it; swipeRefreshBoolean stays false in that case.
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.fixed_swipeRefreshLayout);
        }
        // Starts disabled; r1's scroll listener enables it once r1 is at its top.
        swipeRefreshLayout.setEnabled(false);

        // Both lists get a vertical LinearLayoutManager.
        recLoad(activity, recyclerView1, 2);
        recLoad(activity, recyclerView2, 2);
        // The flags are read at each touch, so a flag changed later takes effect on the next
        // event.
        recyclerView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return r1_b;
            }
        });
        recyclerView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return r2_b;
            }
        });

        // A drag on r2 locks r1's touches and marks isLoad; when r2 goes idle, r1 is released.
        recyclerView2.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isBottom) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            r1_b = false;
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            r1_b = true;
                            isLoad = true;
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling that r2 receives from scrollBy while it is idle is not mirrored back,
                // which avoids an endless ping-pong between the two lists.
                if (recyclerView2.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || isBottom) {

                } else {
                    // Only a scroll that r2 makes itself while dragging or settling is passed to
                    // r1.
                    recyclerView1.scrollBy(dx, dy);
                }
            }
        });
        // Mirrors r2's listener and also controls pull-to-refresh and the bottom load.
        recyclerView1.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isBottom) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Log.i("滑动状态", "滑动停指");
                            r2_b = false;
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Log.i("滑动状态", "正在拖拽");
                            r2_b = true;
                            isLoad = true;
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Copies r1's own movement to r2; a scroll that r2 passed in arrives while r1 is
                // idle and is not sent back.
                if (recyclerView1.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || isBottom) {

                } else {
                    recyclerView2.scrollBy(dx, dy);
                }
                if (swipeRefreshBoolean) {
                    // canScrollVertically(-1) is false only at the top, so pull-to-refresh works
                    // only when r1 shows its first row and is disabled once r1 moves down.
                    if (!recyclerView.canScrollVertically(-1)) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    Log.i("下拉刷新了", "底部" + isLoad);
                }
                // All four conditions must hold; isBottom is set and isLoad cleared before onLoad,
                // so later callbacks at the bottom do nothing until onLoadDataSuccess resets them.
                if (isSlideToBottom(recyclerView)) {
                    if (fixedBottomRefreshBoolean) {
                        if (isLoad) {
                            if (!isBottom) {
                                onRefreshDataFun();
                                isBottom = true;
                                Log.i("到底了", "底部" + isBottom);
                                showProgressDialog(activity);
                                lin_FixedBottomRefresh.setVisibility(View.VISIBLE);
                                Log.v("lin_FixedBottomRefresh", "------------222222");
                                isLoad = false;
                                // Called last, so a load that ends at once (onLoadDataSuccess
                                // inside onLoad) closes the dialog and bar shown above.
                                onLoadData.onLoad();
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Builds a new dialog on each call and overwrites the earlier reference; it cannot be closed
     * by Back or by touching outside, only by dismiss.
     */
    private void showProgressDialog(Activity activity ) {

        progressDialog = new Dialog(activity, R.style.dialog_style);

        progressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
        progressDialog.show();
    }

    //判断RecyclerView是否滑动到底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when extent + offset reaches range, e.g. range 2000, extent 800, offset
        // 1200 gives 2000 >= 2000; content shorter than the view counts as the bottom at offset 0.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /*
     * RecyclerView 加载,参数one 为1时水平, 为2时垂直
     * */
    public static void recLoad(Context context, RecyclerView recyclerView, int one) {
        // A value of `one` other than 1 or 2 keeps LinearLayoutManager's default vertical
        // orientation.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if (one == 1) {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else if (one == 2) {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }


    /**
     * onLoad is called from r1's scroll callback on the UI thread; the bar, dialog and touch locks
     * stay until onLoadDataSuccess is called.
     */
    public interface OnLoadData {
        void onLoad();
    }

    /**
     * Null unless the three-argument constructor ran, which is also the only path that enables
     * bottom loading.
     */
    private OnLoadData onLoadData;
}
