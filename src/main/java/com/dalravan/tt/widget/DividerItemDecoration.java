/*
 * Draws RecyclerView dividers: a line under every child in VERTICAL mode, or to the right of every
 * child in HORIZONTAL mode. getItemOffsets reserves exactly the divider's thickness after each
 * item, and onDraw paints the drawable into that gap. Both use dividerSize(), which prefers the
 * drawable's own size and falls back to 1dp. The drawable comes from the theme's listDivider, or a
 * light gray color if the theme has none, and setDivider can replace it.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的分割线。orientation为1（LinearLayoutManager.VERTICAL）时在每一项下面画横线，
 * 为0（HORIZONTAL）时在每一项右边画竖线。默认使用主题里的 listDivider，
 * setDivider 可以换成一个颜色资源。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Theme attribute read once in the constructor to get the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Context mContext;
    private Drawable mDivider;
    private int mOrientation;
    //分割线粗细，单位px
    private int mDividerSize;

    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            // Any value other than 0 or 1 is rejected at construction time.
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mContext = context;
        mOrientation = orientation;
        //默认1dp
        mDividerSize = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics())));
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        // Fallback for themes that define no listDivider.
        if (mDivider == null) {
            mDivider = new ColorDrawable(0xFFE5E5E5);
        }
    }

    /**
     * 用颜色资源作为分割线
     * @param colorResId 颜色资源id，例如 R.color.white_ffffff
     */
    public void setDivider(int colorResId) {
        // A ColorDrawable has no intrinsic size, so after this call the thickness always comes
        // from the 1dp fallback. Call it before the list lays out, or call
        // invalidateItemDecorations, so that offsets and drawing agree.
        mDivider = new ColorDrawable(ContextCompat.getColor(mContext, colorResId));
    }

    private int dividerSize() {
        // Reads the thickness along the list's direction: the height for a vertical list, the
        // width for a horizontal one.
        int intrinsic = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return intrinsic > 0 ? intrinsic : mDividerSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn before a layout manager is set.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Includes the bottom margin and current translation so the line follows items while
            // they move in animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same rule as the vertical case, measured on the right edge and the X translation.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            mDivider.setBounds(left, top, left + size, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Every item, including the last, gets the gap, so a divider is also drawn after the
            // final row.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
