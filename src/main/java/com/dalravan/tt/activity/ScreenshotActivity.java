/*
 * Captures screenshots of a scroll view filled with 50 generated rows. One button snapshots the
 * whole scroll view at once. The other posts scrollRunnable, which scrolls 6 px every 10 ms until
 * isScrollToEnd holds and then takes the same snapshot. Each capture goes through
 * updateImageCapture, which shows the bitmap in a card and plays a scale animation; when the
 * animation ends, captureViewRunnable hides the card after CAPTURE_SHOW_TIMEOUT. onPause removes
 * both runnables from the shared handler.
 */
package com.dalravan.tt.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravan.tt.widget.BaseActivity;

public class ScreenshotActivity extends BaseActivity {

    private static final String TAG = "ScreenshotActivity";

    /**
     * Delay in milliseconds between the end of the card's animation and hiding the card.
     */
    private static final int CAPTURE_SHOW_TIMEOUT = 3 * 1000;

    private ScrollView scrollView;
    private LinearLayout linearLayout;

    private ImageView ivScreenshots; //用于显示截屏的图片
    private CardView mCardView;
    private Animation animation;

    /**
     * Created while the activity is built on the main thread, so every runnable posted here runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Does one step of the long capture: capture if at the end, otherwise scroll 6 px and repost
     * after 10 ms. If the content is not taller than the view (scrollHeight of 0 or less), it
     * stops without capturing. For example, content 2000 px tall in an 800 px view leaves 1200 px,
     * or about 200 steps.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isScrollToEnd()) {
                Log.i(TAG, "run: to bottom");
                //结束滚动
                Thread.currentThread().interrupt();
                // Drops any queued copy of this runnable so no further scroll step runs after the
                // capture.
                mHandler.removeCallbacks(scrollRunnable);
                screenCapture(scrollView);
            } else {
                int scrollHeight = linearLayout.getMeasuredHeight() - scrollView.getHeight();
                if (scrollHeight > 0) {
                    scrollView.scrollBy(0, 6);
                    if (scrollView.getScaleY() >= scrollHeight) {
                        Thread.currentThread().interrupt();
                        mHandler.removeCallbacks(scrollRunnable);
                        return;
                    }
                    mHandler.postDelayed(this, 10);
                }
            }
        }
    };

    /**
     * clearAnimation is needed because fillAfter keeps the scaled end state applied until the
     * animation is cleared.
     */
    private Runnable captureViewRunnable = new Runnable() {
        @Override
        public void run() {
            mCardView.clearAnimation();
            mCardView.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        scrollView = findViewById(R.id.scroll_view);
        linearLayout = findViewById(R.id.linear_layout);
        ivScreenshots = findViewById(R.id.iv_capture);
        mCardView = findViewById(R.id.cardView);

        Button btnCapture = findViewById(R.id.btn_screenshot);
        Button btnLongCapture = findViewById(R.id.bnt_long);
        animation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
        animation.setFillAfter(true);

        // Fills the linear layout with rows so the scroll view has content to scroll and capture.
        for (int i = 0; i < 50; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setText("item-" + (i + 1));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(16);
            linearLayout.addView(mTextView);
        }

        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //截取整个scroll view的内容
                screenCapture(scrollView);
            }
        });

        btnLongCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the scroll loop on the handler's thread; each step reposts itself.
                mHandler.post(scrollRunnable);
            }
        });

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide timer starts only after the scale animation has finished.
                mHandler.postDelayed(captureViewRunnable, CAPTURE_SHOW_TIMEOUT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running scroll loop and a pending hide so neither fires while the activity is
        // paused.
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.removeCallbacks(captureViewRunnable);
    }

    /**
     * Draws the window's decor view, status bar area included, into a bitmap of the same size.
     */
    private void screenCapture() {
        View rootView = getWindow().getDecorView();
        Bitmap realTimeBitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(realTimeBitmap);
        rootView.draw(canvas);
        updateImageCapture(realTimeBitmap);
    }

    /**
     * 获取整个View
     */
    private void screenCapture(View view) {
        // Uses the measured size, so the view must already have been measured or createBitmap gets
        // a zero size.
        Bitmap realTimeBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(realTimeBitmap);
        view.draw(canvas);
        updateImageCapture(realTimeBitmap);
    }

    /**
     * 截图整个ScrollView
     */
    private void screenCapture(ScrollView scrollView) {
        // Sums the children's heights so the bitmap holds the full content, not just the visible
        // part. The white backgrounds fill areas that would otherwise stay transparent in the new
        // bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // 设置背景颜色，这里为纯白色
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        updateImageCapture(bitmap);
    }

    /**
     * 截图去除状态栏
     */
    private void screenCaptureNoStatusBar() {
        // 获取windows中最顶层的view
        View view = getWindow().getDecorView();
        // Reads the status-bar height from the top of the visible display frame and crops that
        // many rows off the top of the cached drawing.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int width = view.getWidth();
        int height = view.getHeight();
        // 去掉状态栏
        Bitmap realTimeBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width,
                height - statusBarHeight);
        view.destroyDrawingCache();
        updateImageCapture(realTimeBitmap);
    }

    /**
     * 更新ImageCapture并执行动画
     */
    private void updateImageCapture(final Bitmap screenBitmap) {
        // Only the visibility and image change are posted to the UI thread; startAnimation runs on
        // the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCardView.setVisibility(View.VISIBLE);
                ivScreenshots.setImageBitmap(screenBitmap);
            }
        });
        mCardView.startAnimation(animation);
    }

    /*判断scroll view是否滚动到底*/
    private boolean isScrollToEnd() {
        // Reports the end if either test holds: scrollY equals the first child's height minus the
        // view height, or the padded viewport's bottom (height minus padding, plus scrollY)
        // reaches the last child's bottom. For example, a 2000 px child in an 800 px view ends at
        // scrollY 1200.
        int scrollViewHeight = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();//scrollView总高度需要减去padding
        View childView = scrollView.getChildAt(scrollView.getChildCount() - 1);
        //当scroll view滚动到底的条件是，scrollView.getChildAt(0).getHeight() - scrollView.getHeight() = scrollView.getScrollY()
        int differentHeight = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
        int scrollY = scrollView.getScrollY();
        int sumHeight = scrollViewHeight + scrollY;
        int childHeight = childView.getBottom();
        if (scrollY == differentHeight) {
            return true;
        } else if (sumHeight >= childHeight) {
            return true;
        } else {
            return false;
        }
    }
}
