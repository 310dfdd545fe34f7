/*
 * Measures a RecyclerView at the full height of its content, ignoring the height its parent
 * offers, so the view never scrolls on its own.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在ScrollView等可滚动布局里的RecyclerView：高度按全部条目展开，自己不再滚动。
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shifting MAX_VALUE right by 2 keeps the size inside the low 30 bits a MeasureSpec reserves
     * for it, leaving the top two for the AT_MOST mode.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //高度给一个足够大的上限，让所有条目都测量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
