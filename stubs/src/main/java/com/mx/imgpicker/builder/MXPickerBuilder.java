// Stand-in for MXPickerBuilder of the com.mx imgpicker library (served only by jitpack): instead
// of the library's own picker screen it asks the system for images (ACTION_GET_CONTENT) and reads
// the chosen ones back from the result Intent.
package com.mx.imgpicker.builder;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class MXPickerBuilder {

    /**
     * Extra that carries the chosen paths when a picker returns them as a list.
     */
    public static final String EXTRA_PICKER_RESULT = "PICKER_RESULT";
    public static final String EXTRA_MAX_SIZE = "PICKER_MAX_SIZE";

    /**
     * Kotlin-style companion, as callers reach the static helpers through it.
     */
    public static final Companion Companion = new Companion();

    private int maxSize = 1;

    /**
     * 最多可选的图片数
     */
    public MXPickerBuilder setMaxSize(int size) {
        this.maxSize = Math.max(1, size);
        return this;
    }

    /**
     * Builds the Intent to start for a result.
     */
    public Intent createIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1);
        // The system picker ignores this extra. Unlike the library's own picker, nothing limits
        // the choice to maxSize images; the choice is only limited to one or to several.
        intent.putExtra(EXTRA_MAX_SIZE, maxSize);
        return intent;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The chosen images, as path strings (a list extra) or as the content URIs the system
         * picker returned; empty when the Intent is null or carries none.
         */
        public ArrayList<String> getPickerResult(Intent intent) {
            ArrayList<String> result = new ArrayList<>();
            if (intent == null) {
                return result;
            }
            ArrayList<String> listed = intent.getStringArrayListExtra(EXTRA_PICKER_RESULT);
            if (listed != null) {
                result.addAll(listed);
                return result;
            }
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        result.add(toPath(uri));
                    }
                }
            }
            if (result.isEmpty() && intent.getData() != null) {
                result.add(toPath(intent.getData()));
            }
            return result;
        }

        private static String toPath(Uri uri) {
            return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        }
    }
}
