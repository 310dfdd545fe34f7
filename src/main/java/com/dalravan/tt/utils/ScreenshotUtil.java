/*
 * Draws views into ARGB_8888 bitmaps on a white background, joins bitmaps vertically or
 * horizontally, and saves the result as a PNG. The RecyclerView capture does not read the
 * on-screen children: it creates and binds a new holder for every adapter position, so off-screen
 * rows are included. The usual order is capture, then optional splitVertical or splitHorizontal,
 * then saveImage, which reports every outcome through Tools.showToastStr.
 */
package com.dalravan.tt.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 长截图：截取 View、整个 RecyclerView（含屏幕外的行），拼接并保存到相册。
 */
public class ScreenshotUtil {

    /**
     * 截取 View 当前显示的内容，View 未测量时返回 null。
     */
    public static Bitmap screenCaptureView(View view) {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero
        // dimension; that is why null is returned early.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent parts of the view opaque white in the saved image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截取 RecyclerView 的全部行（按行逐个绑定、测量后绘制），宽度为列表宽度。没有行时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static Bitmap bitmapByRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getWidth() <= 0) {
            return null;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
        int count = adapter.getItemCount();
        if (count == 0) {
            return null;
        }
        int width = recyclerView.getWidth();
        Bitmap[] rows = new Bitmap[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            // Each position gets its own new holder, so nothing is reused between rows and the
            // list's visible children are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            // The width is fixed to the list width and the height is unspecified, so each row
            // takes its full content height. For example, a row whose content is 120px tall
            // measures 120 even if the list shows only part of it.
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            // Rows that measure zero height are skipped. Their slot in rows stays null, and the
            // drawing loop passes over it.
            if (item.getMeasuredHeight() <= 0) {
                continue;
            }
            Bitmap row = Bitmap.createBitmap(item.getMeasuredWidth(), item.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas rowCanvas = new Canvas(row);
            rowCanvas.drawColor(Color.WHITE);
            item.draw(rowCanvas);
            rows[i] = row;
            height += row.getHeight();
        }
        if (height == 0) {
            return null;
        }
        // The total height is the sum of the row heights. For example, rows of 100, 0 and 150 give
        // a 250px bitmap, with the two drawn rows at top 0 and top 100.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap row : rows) {
            if (row != null) {
                canvas.drawBitmap(row, 0, top, null);
                top += row.getHeight();
                // Each row bitmap is recycled as soon as it has been copied into the result.
                row.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 上下拼接：top 在上，bottom 在下，宽度取两者较宽的。任一为 null 时返回另一张。
     */
    public static Bitmap splitVertical(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        // The narrower image leaves white on its right. For example, 100x50 over 80x30 gives
        // 100x80, with bottom drawn at y=50 and a 20px white strip beside it.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bitmap;
    }

    /**
     * 左右拼接：left 在左，right 在右，高度取两者较高的。任一为 null 时返回另一张。
     */
    public static Bitmap splitHorizontal(Bitmap left, Bitmap right) {
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        // The shorter image leaves white below it. The right image starts at x equal to the left
        // image's width.
        int height = Math.max(left.getHeight(), right.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(left.getWidth() + right.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return bitmap;
    }

    /**
     * 以 PNG 保存到系统相册目录（Pictures/Screenshots），通知媒体库并提示保存结果。
     *
     * @return 保存的文件，失败时为 null
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Tools.showToastStr("截图失败");
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // If the public Screenshots folder is missing and cannot be created, the app's own
        // external pictures folder is used instead. That call can return null, which the next
        // check handles.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            Tools.showToastStr("截图保存失败");
            return null;
        }
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Tools.showToastStr("截图保存失败");
            return null;
        }
        // The broadcast asks the media scanner to index the file so it appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Tools.showToastStr("截图已保存到相册");
        return file;
    }
}
