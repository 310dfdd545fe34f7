// Part of the EZ (videogo) SDK stand-in (not served by Maven Central): there is no real video, so
// a stream's "frame" is a plain dark picture with the camera's name and the time drawn on it, as
// a camera's on-screen text would be. Players draw it on their surface and save it as snapshots.
package com.videogo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StandInFrame {

    private static final String TAG = "StandInFrame";

    private StandInFrame() {
    }

    /**
     * Draws the frame of camera 'title' at this moment, width x height.
     */
    public static Bitmap render(String title, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(32, 32, 32));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(10f, height / 18f));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        canvas.drawText(time, paint.getTextSize() / 2f, paint.getTextSize() * 1.5f, paint);
        canvas.drawText(title, paint.getTextSize() / 2f, height - paint.getTextSize(), paint);
        return bitmap;
    }

    /**
     * Draws the frame onto the surface, if there is a valid one.
     */
    public static void show(Surface surface, String title, int width, int height) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surface.lockCanvas(null);
            if (canvas == null) {
                return;
            }
            Bitmap frame = render(title, width, height);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "cannot draw on surface: " + e);
        } finally {
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Saves the frame as a JPEG file, making its folder when missing; false when it cannot be
     * written.
     */
    public static boolean save(String path, String title, int width, int height) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap frame = render(title, width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.w(TAG, "cannot save " + path + ": " + e);
            return false;
        } finally {
            frame.recycle();
        }
    }
}
