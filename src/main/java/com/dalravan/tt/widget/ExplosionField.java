/*
 * Adds a full-screen transparent overlay that plays a particle explosion over a chosen view. The
 * constructor adds the overlay to the Activity's content view. explode() snapshots the target view
 * into a bitmap, samples a 15×15 grid of colors into particles placed where the view appears, then
 * runs a one-second animator. Each frame, mProgress moves the particles outward and down, shrinks
 * them and fades them. When the animator ends, the overlay removes itself from its parent.
 */
package com.dalravan.tt.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

/**
 * 粒子爆炸效果：盖在Activity内容上方的一层透明View。explode(view, listener) 把view的样子
 * 拆成许多小方块向四周飞散、下落并淡出，结束后这一层自己移除。被爆炸的view本身不做改动。
 */
public class ExplosionField extends View {

    //每边取样的粒子数
    private static final int PARTICLE_COUNT_PER_SIDE = 15;
    /**
     * Length of one explosion in milliseconds.
     */
    private static final long DURATION = 1000;

    /**
     * Starts empty, so onDraw draws nothing until explode() fills it.
     */
    private Particle[] mParticles = new Particle[0];
    private float mProgress;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
        // If the context is not an Activity, or has no window or content view, the overlay is
        // never added and nothing of its drawing is shown.
        attachToActivity(context);
    }

    /**
     * 作为全屏的一层加到Activity的内容布局上
     */
    private void attachToActivity(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        ViewGroup root = window.getDecorView().findViewById(android.R.id.content);
        if (root != null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 让view爆炸
     * @param view 要爆炸的控件
     * @param listener 爆炸动画的监听，可以为null
     */
    public void explode(View view, Animator.AnimatorListener listener) {
        Rect rect = new Rect();
        // The visible rect is in screen coordinates; subtracting this overlay's position puts it
        // in overlay coordinates for drawing.
        view.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        getLocationOnScreen(location);
        rect.offset(-location[0], -location[1]);

        Bitmap bitmap = createBitmapFromView(view);
        // The particles keep only colors and positions, so the snapshot is recycled right after
        // sampling.
        mParticles = bitmap == null ? new Particle[0] : generateParticles(bitmap, rect);
        if (bitmap != null) {
            bitmap.recycle();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // A factor below 1 gives a gentle speed-up, so the burst starts slow and finishes faster.
        animator.setInterpolator(new AccelerateInterpolator(0.6f));
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束，移除这一层
                mParticles = new Particle[0];
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ExplosionField.this);
                }
            }
        });
        // The caller's listener is added after the removal listener.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private static Bitmap createBitmapFromView(View view) {
        // A view that has not been laid out yields null; explode() then animates no particles but
        // still removes the overlay when it ends.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按网格从bitmap取颜色，每格一个粒子，起点在view原来的位置
     */
    private Particle[] generateParticles(Bitmap bitmap, Rect bound) {
        Particle[] particles = new Particle[PARTICLE_COUNT_PER_SIDE * PARTICLE_COUNT_PER_SIDE];
        // Screen cells use the visible rect, while sampling cells use the full bitmap, so a
        // clipped view still spreads its whole image over the visible area.
        float cellWidth = (float) bound.width() / PARTICLE_COUNT_PER_SIDE;
        float cellHeight = (float) bound.height() / PARTICLE_COUNT_PER_SIDE;
        float bitmapCellWidth = (float) bitmap.getWidth() / PARTICLE_COUNT_PER_SIDE;
        float bitmapCellHeight = (float) bitmap.getHeight() / PARTICLE_COUNT_PER_SIDE;
        // For a 300×150 rect, the cells are 20×10, the radius is 5 and the spread is 450px.
        float spread = Math.max(bound.width(), bound.height()) * 1.5f;
        for (int row = 0; row < PARTICLE_COUNT_PER_SIDE; row++) {
            for (int column = 0; column < PARTICLE_COUNT_PER_SIDE; column++) {
                Particle particle = new Particle();
                // Clamped to the last pixel so rounding never samples past the bitmap edge.
                int px = Math.min(bitmap.getWidth() - 1, (int) ((column + 0.5f) * bitmapCellWidth));
                int py = Math.min(bitmap.getHeight() - 1, (int) ((row + 0.5f) * bitmapCellHeight));
                particle.color = bitmap.getPixel(px, py);
                particle.startX = bound.left + (column + 0.5f) * cellWidth;
                particle.startY = bound.top + (row + 0.5f) * cellHeight;
                particle.radius = Math.max(1f, Math.min(cellWidth, cellHeight) / 2f);
                //从中心向外的随机速度，再加向下的重力
                double angle = mRandom.nextDouble() * Math.PI * 2;
                float distance = (0.3f + mRandom.nextFloat() * 0.7f) * spread;
                particle.dx = (float) Math.cos(angle) * distance;
                // Subtracting 30% of the spread pushes particles upward at first, before gravity
                // pulls them down.
                particle.dy = (float) Math.sin(angle) * distance - spread * 0.3f;
                particle.gravity = spread * (0.6f + mRandom.nextFloat() * 0.4f);
                // Row-major order: row 2, column 3 is stored at index 33.
                particles[row * PARTICLE_COUNT_PER_SIDE + column] = particle;
            }
        }
        return particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float t = mProgress;
        for (Particle particle : mParticles) {
            // Fades the pixel's own alpha linearly; an opaque particle at t = 0.5 draws with alpha
            // 127, and fully transparent pixels are skipped.
            int alpha = (int) (((particle.color >>> 24) & 0xFF) * (1f - t));
            if (alpha <= 0) {
                continue;
            }
            mPaint.setColor(particle.color);
            mPaint.setAlpha(alpha);
            float x = particle.startX + particle.dx * t;
            // Linear drift plus a quadratic gravity term gives a falling arc; at t = 1 the
            // particle has moved dx and dy + gravity.
            float y = particle.startY + particle.dy * t + particle.gravity * t * t;
            // The radius shrinks linearly to half its start size by the end.
            canvas.drawCircle(x, y, particle.radius * (1f - t * 0.5f), mPaint);
        }
    }

    /**
     * Per-particle values fixed when the particles are generated; only mProgress changes during
     * the animation.
     */
    private static class Particle {
        int color;
        float startX, startY;
        float dx, dy;
        float gravity;
        float radius;
    }
}
