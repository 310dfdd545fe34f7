/*
 * Builds a reusable title bar by inflating a layout that holds a left text view, a centered title,
 * a right text view, a center container for custom views and an under line, then exposes chainable
 * setters that each return this. Callers find an existing bar through with(), which looks it up by
 * R.id.ym_common_title_bar. The constructor assigns that id when the view has none, so with()
 * finds any bar not given another id. The hide and show image and text methods keep the current
 * drawable or text in fields so the matching show call can put it back, which means a hide must
 * run before its show. Most content setters call ensureVisible first, so setting text or an image
 * also reveals a hidden side.
 */
package com.dalravan.tt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalravan.tt.activity.R;

public class TitleBar extends ConstraintLayout {
    private TextView tv_head_center;
    private TextView tv_head_left;
    private TextView tv_head_right;
    private FrameLayout fl_head_center_container;

    private View head_under_line;

    /**
     * Hold the left and right drawables and texts taken off by the hide methods or stored by the
     * image setters, for the show methods to restore; all are null until one of those calls stores
     * something.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private CharSequence leftText;
    private CharSequence rightText;

    /**
     * Uses the window's decor view as the search root, so any bar in the activity's view tree with
     * the shared id is found; the activity's content must already be set or the lookup throws.
     */
    public static TitleBar with(Activity activity) {
        return with(activity.getWindow().getDecorView());
    }

    /**
     * Throws IllegalArgumentException rather than returning null, so a chain of setter calls never
     * starts on a null bar.
     */
    public static TitleBar with(View parent) {
        final TitleBar titleBar = parent.findViewById(R.id.ym_common_title_bar);
        if (titleBar == null) {
            throw new IllegalArgumentException("请将不要为TitleBar设置id或将id设置为R.id.ly_common_title_bar");
        }
        return titleBar;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children to the bar itself, which is
        // why the findViewById calls below find them.
        inflate(context, R.layout.ym_common_title_bar, this);

        // White is the default background; setDarkMode replaces it with black.
        setBackgroundColor(Color.WHITE);

        tv_head_center = findViewById(R.id.tv_head_center);
        tv_head_left = findViewById(R.id.tv_head_left);
        tv_head_right = findViewById(R.id.tv_head_right);
        fl_head_center_container = findViewById(R.id.fl_head_center_container);
        head_under_line = findViewById(R.id.head_under_line);

        // Only assigns the shared id when none came from XML or code, so an explicit id is kept
        // and with() then cannot find this bar.
        if (getId() == NO_ID) {
            setId(R.id.ym_common_title_bar);
        }
    }

    //region 总体设置

    /**
     * 深色模式
     *
     * @return TitleBar
     */
    public TitleBar setDarkMode() {
        // Only the background and the center and right text colors change; the left view keeps its
        // colors and drawables.
        setBackgroundColor(Color.BLACK);
        tv_head_center.setTextColor(Color.WHITE);
        tv_head_right.setTextColor(Color.WHITE);
        return this;
    }

    public TitleBar hideUnderLine() {
        head_under_line.setVisibility(View.GONE);
        return this;
    }

    public TitleBar showUnderLine() {
        head_under_line.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 隐藏左侧控件
     *
     * @return TitleBar
     */
    public TitleBar hideLeft() {
        // GONE takes the whole left view, image and text together, out of the layout, unlike
        // hideLeftText, which keeps the view showing with empty text.
        tv_head_left.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏左边图片
     *
     * @return TitleBar
     */
    public TitleBar hideLeftImage() {
        // getCompoundDrawables returns the left, top, right and bottom slots, so index 0 is the
        // left image. The slot is saved even when null, so a second call before showLeftImage
        // replaces the saved drawable with null.
        final Drawable[] drawables = tv_head_left.getCompoundDrawables();
        leftDrawable = drawables[0];
        if (leftDrawable != null) {
            drawables[0] = null;
            // The other three slots are passed back unchanged, so only the left image is removed.
            tv_head_left.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        return this;
    }

    /**
     * 隐藏左边文字
     *
     * @return TitleBar
     */
    public TitleBar hideLeftText() {
        ensureVisible(tv_head_left);
        // Saves the current text for showLeftText; calling this twice saves the already cleared
        // text instead.
        leftText = tv_head_left.getText();
        tv_head_left.setText(null);
        return this;
    }

    /**
     * 显示左边图片
     *
     * @return TitleBar
     */
    public TitleBar showLeftImage() {
        ensureVisible(tv_head_left);
        final Drawable[] drawables = tv_head_left.getCompoundDrawables();
        // Puts back whatever hideLeftImage or setLeftImage stored; if neither ran, leftDrawable is
        // null and the left slot is cleared.
        drawables[0] = leftDrawable;
        tv_head_left.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        return this;
    }

    /**
     * 显示左边文字
     *
     * @return TitleBar
     */
    public TitleBar showLeftText() {
        ensureVisible(tv_head_left);
        // Restores the text saved by hideLeftText; before any hide this is null, which empties the
        // text.
        tv_head_left.setText(leftText);
        return this;
    }

    /**
     * 显示左侧控件
     *
     * @return TitleBar
     */
    public TitleBar showLeft() {
        tv_head_left.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置左侧文字 会自动显示左侧控件
     *
     * @param text text
     * @return TitleBar
     */
    public TitleBar setLeftText(String text) {
        ensureVisible(tv_head_left);
        tv_head_left.setText(text);
        return this;
    }

    /**
     * 设置左侧文字 会自动显示左侧控件
     *
     * @param resId resId
     * @return TitleBar
     */
    public TitleBar setLeftText(int resId) {
        ensureVisible(tv_head_left);
        tv_head_left.setText(resId);
        return this;
    }

    /**
     * 设置左侧图片 会自动显示左侧控件
     *
     * @return TitleBar
     */
    public TitleBar setLeftImage(int resId) {
        ensureVisible(tv_head_left);
        final Drawable[] drawables = tv_head_left.getCompoundDrawables();
        // The new drawable is also kept in leftDrawable, so a later hideLeftImage followed by
        // showLeftImage brings this image back.
        leftDrawable = ContextCompat.getDrawable(tv_head_left.getContext(), resId);
        drawables[0] = leftDrawable;
        tv_head_left.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        return this;
    }

    /**
     * 设置左侧点击事件，可以兼容左图标、左文字
     *
     * @param callback OnClickListener
     * @return TitleBar
     */
    public TitleBar setLeftAction(OnClickListener callback) {
        // The left image and text belong to one TextView, so this single listener covers a tap on
        // either.
        tv_head_left.setOnClickListener(callback);
        return this;
    }
    //endregion

    //region 居中标题

    /**
     * 设置中间标题文字 会自动显示中间控件
     *
     * @param text text
     * @return TitleBar
     */
    public TitleBar setCenterTitle(String text) {
        ensureVisible(tv_head_center);
        tv_head_center.setText(text);
        return this;
    }

    /**
     * 设置中间标题文字 会自动显示中间控件
     *
     * @param resId resId
     * @return TitleBar
     */
    public TitleBar setCenterTitle(int resId) {
        ensureVisible(tv_head_center);
        tv_head_center.setText(resId);
        return this;
    }

    /**
     * 设置中间标题文字颜色
     *
     * @param colorRes colorRes
     * @return TitleBar
     */
    public TitleBar setCenterTitleColor(int colorRes) {
        ensureVisible(tv_head_center);
        // colorRes is a color resource id resolved through ContextCompat, not an ARGB value; an id
        // with no matching color resource throws when it is looked up.
        tv_head_center.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * 设置中间标题文字字体样式
     *
     * @param style style
     * @return TitleBar
     */
    public TitleBar setCenterTitleStyle(int style) {
        // style is a Typeface style constant such as Typeface.BOLD. Unlike the other center
        // setters, this one does not make the title visible.
        tv_head_center.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    /**
     * 设置中间标题文字右侧图
     *
     * @param resId resId
     * @return TitleBar
     */
    public TitleBar setCenterRightDrawable(int resId) {
        ensureVisible(tv_head_center);
        final Drawable rightDrawable = ContextCompat.getDrawable(tv_head_center.getContext(), resId);
        // Sets all four compound slots, so any other drawable on the title is cleared; the new
        // image is not kept in a field.
        tv_head_center.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        return this;
    }

    /**
     * 设置中间标题文字 点击事件
     * 兼容有图片 文字
     *
     * @param listener listener
     * @return TitleBar
     */
    public TitleBar setCenterAction(OnClickListener listener) {
        tv_head_center.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置中间标题文字 长按事件
     * 兼容有图片 文字
     *
     * @param listener listener
     * @return TitleBar
     */
    public TitleBar setCenterLongAction(OnLongClickListener listener) {
        tv_head_center.setOnLongClickListener(listener);
        return this;
    }

    /**
     * 设置中间自定义view
     *
     * @param view view
     * @return TitleBar
     */
    public TitleBar setCenterView(View view) {
        // Hides the text title and adds the custom view to the center container, centered at
        // wrap-content size. Each call adds another child, and nothing here removes earlier ones.
        tv_head_center.setVisibility(View.GONE);
        ensureVisible(fl_head_center_container);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        fl_head_center_container.addView(view, lps);
        return this;
    }
    //endregion

    //region 右边

    /**
     * 隐藏右侧控件
     *
     * @return TitleBar
     */
    public TitleBar hideRight() {
        tv_head_right.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏右边图片
     *
     * @return TitleBar
     */
    public TitleBar hideRightImage() {
        final Drawable[] drawables = tv_head_right.getCompoundDrawables();
        // Index 2 is the right slot. As on the left side, a second call before showRightImage
        // saves null over the stored drawable.
        rightDrawable = drawables[2];
        if (rightDrawable != null) {
            drawables[2] = null;
            tv_head_right.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        return this;
    }

    /**
     * 隐藏右边文字
     *
     * @return TitleBar
     */
    public TitleBar hideRightText() {
        ensureVisible(tv_head_right);
        rightText = tv_head_right.getText();
        tv_head_right.setText(null);
        return this;
    }

    /**
     * 显示右边图片
     *
     * @return TitleBar
     */
    public TitleBar showRightImage() {
        ensureVisible(tv_head_right);
        final Drawable[] drawables = tv_head_right.getCompoundDrawables();
        // Restores the drawable saved by hideRightImage or setRightImage; if neither ran, the
        // right slot is cleared.
        drawables[2] = rightDrawable;
        tv_head_right.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        return this;
    }

    /**
     * 显示右边文字
     *
     * @return TitleBar
     */
    public TitleBar showRightText() {
        ensureVisible(tv_head_right);
        // Restores the text saved by hideRightText; before any hide this is null, which empties
        // the text.
        tv_head_right.setText(rightText);
        return this;
    }

    /**
     * 显示右侧控件
     *
     * @return TitleBar
     */
    public TitleBar showRight() {
        tv_head_right.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 自动显示右侧控件
     *
     * @param text text
     * @return TitleBar
     */
    public TitleBar setRightText(String text) {
        ensureVisible(tv_head_right);
        tv_head_right.setText(text);
        return this;
    }

    /**
     * 自动显示右侧控件
     *
     * @param resId resId
     * @return TitleBar
     */
    public TitleBar setRightText(int resId) {
        ensureVisible(tv_head_right);
        tv_head_right.setText(resId);
        return this;
    }

    /**
     * 自动显示右侧控件
     *
     * @param colorRes colorRes
     * @return TitleBar
     */
    public TitleBar setRightTextColor(int colorRes) {
        ensureVisible(tv_head_right);
        tv_head_right.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleBar setRightTextSize(float size) {
        ensureVisible(tv_head_right);
        // TextView.setTextSize(float) reads size as scaled pixels (sp), so 16f means 16sp.
        tv_head_right.setTextSize(size);
        return this;
    }

    /**
     * 自动显示右侧控件
     *
     * @param resId resId
     * @return TitleBar
     */
    public TitleBar setRightImage(int resId) {
        ensureVisible(tv_head_right);
        final Drawable[] drawables = tv_head_right.getCompoundDrawables();
        drawables[2] = ContextCompat.getDrawable(tv_head_center.getContext(), resId);
        // The drawable is kept in rightDrawable so hideRightImage and showRightImage can swap it
        // out and back.
        rightDrawable = drawables[2];
        tv_head_right.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        return this;
    }

    /**
     * 右侧动作
     *
     * @param callback listener
     * @return TitleBar
     */
    public TitleBar setRightAction(OnClickListener callback) {
        tv_head_right.setOnClickListener(callback);
        return this;
    }
    //endregion

    //region 内部使用

    /**
     * 确保view可见
     *
     * @param view view
     */
    private void ensureVisible(View view) {
        // Changes visibility only when the view is not already VISIBLE, so a view that is already
        // shown is left untouched.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    //endregion
}
