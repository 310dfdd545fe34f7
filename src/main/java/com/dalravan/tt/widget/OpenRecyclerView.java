/*
 * Builds a table whose header row has fixed left titles and horizontally scrollable right titles,
 * above a vertical RecyclerView of rows, and keeps the right header and the adapter's movable row
 * views scrolled together. setHeaderListData must run before setAdapter, because setAdapter builds
 * the whole view tree from the stored titles and widths. Horizontal drags past 30 px are taken
 * from the children and turned into a clamped scroll offset in onTouchEvent. That offset is
 * applied to the header and each movable view. When the finger lifts, the offset becomes the base
 * for the next drag and is handed to the adapter.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.CommonOpenAdapter;
import com.dalravan.tt.utils.PrivateShardedPreference;

import java.util.ArrayList;

public class OpenRecyclerView extends RelativeLayout {

    //用来记录手指按下的位置
    private float mStartX = 0;
    //表格头布局的滚动距离
    private int mMoveOffsetX = 0;
    //修正滚动距离
    private int mFixX = 0;

    //保存左边标题和右边标题数据
    private String[] mLeftTextList;
    private String[] mRightTitleList = new String[0];
    //保存左边和右边标题的宽度，单位是px
    private int[] mLeftTextWidthList;
    /**
     * Null until setHeaderListData runs; createHeadLayout and rightTitleTotalWidth read it, so
     * header data must be set before the view is built or dragged.
     */
    private int[] mRightTitleWidthList = null;

    /**
     * Held as Object so subclasses can use their own adapter types; setMoveAdapter and
     * setAdapterFixX cast it.
     */
    private Object mAdapter;

    //表格头布局和内容布局
    private LinearLayout mRightTitleLayout;
    private RecyclerView mRecyclerView;

    //滚动控件的列表
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    //右边标题总宽度
    private int mRightTotalWidth = 0;

    //右边标题每一项的宽度，在这里统一写成固定值, 单位是PX
    private int mRightItemWidth = (int)getResources().getDimension(R.dimen.x150);

    /**
     * Left title cells are sized in units of this width, and their height is used for every header
     * TextView.
     */
    private int mLeftViewWidth = (int)getResources().getDimension(R.dimen.x90);
    private int mLeftViewHeight = (int)getResources().getDimension(R.dimen.x90);

    //触发滚动的距离
    private int mTriggerMoveDis = 30;

    private Context context;

    public OpenRecyclerView(Context context) {
        this(context, null);
    }

    public OpenRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the layout manager and the preference lookup; no child views are created here,
        // only setAdapter builds them.
        this.context = context;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        //整个控件使用垂直布局
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        //将头布局添加到父布局中
        mainLayout.addView(createHeadLayout());
        //添加内容布局
        mainLayout.addView(createMoveRecyclerView());
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建表格的头布局
     */
    private View createHeadLayout(){
        //标题是在水平方向罗列每一个TextView
        LinearLayout headLayout = new LinearLayout(getContext());
        headLayout.setBackgroundColor(getResources().getColor(R.color.blue_5798F2));
        headLayout.setGravity(Gravity.LEFT);

        //左侧标题
        LinearLayout mLeftTitleView = new LinearLayout(getContext());
        //第二个左侧标题占两倍宽度
        addListHeaderTextView(mLeftTextList[0], mLeftTextWidthList[0], mLeftTitleView, "left");
        // Only the first two left titles are shown, so mLeftTextList needs at least two entries;
        // widths of 1 and 2 units fill the 3-unit container, e.g. 90 + 180 = 270 px if x90
        // resolves to 90 px.
        addListHeaderTextView(mLeftTextList[1], mLeftTextWidthList[1]*2, mLeftTitleView, "left");
        mLeftTitleView.setGravity(Gravity.CENTER);
        headLayout.addView(mLeftTitleView, 0, new ViewGroup.LayoutParams(3*mLeftViewWidth, mLeftViewHeight));

        //右侧标题采用LinearLayout，将每一个标题作为一格，然后添加到该LinearLayout中
        mRightTitleLayout = new LinearLayout(getContext());
        //设置左边距
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.x100));
        // The margin separates the scrollable titles from the fixed left block.
        margin.setMargins((int)getResources().getDimension(R.dimen.x10), 0,0,0);
        mRightTitleLayout.setLayoutParams(margin);
        mRightTitleLayout.setBackgroundColor(getResources().getColor(R.color.blue_ffd7e2fd));
        mRightTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Each right title takes its width from mRightTitleWidthList at the same index, so the two
        // arrays must have matching lengths, as setHeaderListData builds them.
        for(int i = 0; i < mRightTitleList.length; i++){
            addListHeaderTextView(mRightTitleList[i], mRightTitleWidthList[i], mRightTitleLayout, "right");
        }
        headLayout.addView(mRightTitleLayout);
        return headLayout;
    }

    /**
     * 创建表格的全部内容列表
     */
    private View createMoveRecyclerView(){
        RelativeLayout layout = new RelativeLayout(getContext());
        mRecyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //给RecyclerView设置Adapter
        ArrayList<View> moveViewList = setMoveAdapter(mRecyclerView, mAdapter);
        if(moveViewList != null){
            // A null result keeps the previous list, so views already registered keep scrolling
            // with the header.
            mMoveViewList = moveViewList;
        }
        layout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * 把Adapter设置到内容列表上，返回随表头一起左右滚动的视图列表。
     * 子类按各自表格的Adapter重写，本类只接受CommonOpenAdapter。
     */
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter){
        if(adapter != null && (adapter instanceof CommonOpenAdapter)){
            recyclerView.setAdapter((CommonOpenAdapter)adapter);
            // The adapter's list of movable views is what scrolls alongside the header. Adapters
            // that are not CommonOpenAdapter are not set on the list, null is returned, and the
            // previous mMoveViewList is kept.
            return ((CommonOpenAdapter)adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * 手指抬起时把表头的滚动位置交给Adapter，之后创建的行从这个位置开始。
     * 子类按各自表格的Adapter重写。
     */
    protected void setAdapterFixX(Object adapter, int fixX){
        ((CommonOpenAdapter)adapter).setFixX(fixX);
    }

    /**
     * 设置Adapter并初始化控件
     */
    public void setAdapter(Object adapter){
        this.mAdapter = adapter;
        //调用初始化函数
        initView();
    }

    /**
     * 向li中按照顺序添加元素
     * @param text 要添加的视图中的标题
     * @param width 设置的视图宽度
     * @param li 父布局，水平方向布局
     */
    private TextView addListHeaderTextView(String text, int width, LinearLayout li, String version){
        TextView textView = new TextView(getContext());
        textView.setText(text);
        //窗口宽度较大时使用较小字号
        if(PrivateShardedPreference.getInstance(context).getInteger("windowWidth",0) >= 1400){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x6));
        }else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x10));
        }
        textView.setGravity(Gravity.CENTER);
        // Any version other than "left" gets the blue right-header color.
        if("left".equals(version)){
            textView.setTextColor(getResources().getColor(R.color.white_ffffff));
        }else{
            textView.setTextColor(getResources().getColor(R.color.blue_ff5798f2));
        }
        // Every header cell takes mLeftViewHeight, whatever height its parent row was given.
        li.addView(textView, width, mLeftViewHeight);
        return textView;
    }

    /**
     * 为控件添加左右滑动的触摸监听
     * 筛选合适的左右滑动触摸事件，触发滚动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here because the intercept check sees the down
                // event even when a child row goes on to handle it.
                mStartX = ev.getX();
                break;
            // Only horizontal movement past the threshold is intercepted; vertical drags stay with
            // the RecyclerView, and once this returns true the later events go to onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                //当X方向的移动距离大于所需的移动距离时，进行滚动事件拦截
                return Math.abs((int)(ev.getX() - mStartX)) > mTriggerMoveDis;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取右侧标题的总长度
     */
    private int rightTitleTotalWidth(){
        // The sum is computed once and then cached, and it is not recomputed when the titles
        // change; with no right titles it stays 0. Example: 5 titles of 150 px give 750.
        if(mRightTotalWidth == 0){
            for(int i = 0; i < mRightTitleWidthList.length; i++){
                mRightTotalWidth += mRightTitleWidthList[i];
            }
        }
        return mRightTotalWidth;
    }

    /**
     * 响应触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event is what lets the move and up events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if(Math.abs((int)(event.getX() - mStartX)) > 30){
                    // Dragging left increases the offset: start 500, current 400 and mFixX 100
                    // give 100 + 100 = 200.
                    mMoveOffsetX = (int)(mStartX - event.getX() + mFixX);
                    //若滚动宽度<0，则mRightTitleLayout滚动到起始位置
                    if(mMoveOffsetX < 0){
                        mMoveOffsetX = 0;
                    }else{
                        // Clamps so the last title ends at the right edge: with a 300 px visible
                        // header and 750 px of titles, an offset of 500 becomes 450.
                        if(mRightTitleLayout.getWidth() + mMoveOffsetX > rightTitleTotalWidth()){
                            mMoveOffsetX = rightTitleTotalWidth() - mRightTitleLayout.getWidth();
                        }
                    }
                    mRightTitleLayout.scrollTo(mMoveOffsetX, 0);
                    // The same offset goes to each movable row view so the columns stay aligned
                    // with their titles.
                    if(mMoveViewList != null){
                        for(int i = 0; i < mMoveViewList.size(); i++){
                            mMoveViewList.get(i).scrollTo(mMoveOffsetX, 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without this, the next drag would start from offset 0 plus its own distance
                // instead of continuing.
                mFixX = mMoveOffsetX;
                if(mAdapter != null){
                    setAdapterFixX(mAdapter, mFixX);
                }
            }
        return super.onTouchEvent(event);
    }

    /**
     * 设置表头左侧和右侧的标题数据
     */
    public void setHeaderListData(String[] leftTextList, int singleWidth, String[] mRightTitleList){
        //左侧部分
        this.mLeftTextList = new String[singleWidth];
        // The passed array is kept as given; singleWidth only sets the length of the width array,
        // which must be at least leftTextList.length.
        this.mLeftTextList = leftTextList;
        mLeftTextWidthList = new int[singleWidth];
        for(int i = 0; i < leftTextList.length; i++){
            // Every left cell gets the same base width, and createHeadLayout doubles the second.
            mLeftTextWidthList[i] = mLeftViewWidth;
        }
        //右侧部分
        this.mRightTitleList = mRightTitleList;
        mRightTitleWidthList = new int[mRightTitleList.length];
        for(int i = 0; i < mRightTitleList.length; i++){
            // All right titles share one fixed width, and rightTitleTotalWidth sums these widths
            // for the scroll limit.
            mRightTitleWidthList[i] = mRightItemWidth;
        }
    }
}
