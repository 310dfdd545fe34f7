// Stand-in for the EZ stream SDK's EZStreamClientManager (com.ez.stream, not served by Maven
// Central): the stream client players open their streams through; it counts the streams open.
package com.ez.stream;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class EZStreamClientManager {

    private final Context mContext;
    private final AtomicInteger mOpenStreams = new AtomicInteger();

    private EZStreamClientManager(Context context) {
        this.mContext = context;
    }

    public static EZStreamClientManager create(Context context) {
        return new EZStreamClientManager(context.getApplicationContext());
    }

    public Context getContext() {
        return mContext;
    }

    public void streamOpened() {
        mOpenStreams.incrementAndGet();
    }

    public void streamClosed() {
        mOpenStreams.decrementAndGet();
    }

    public int getOpenStreamCount() {
        return mOpenStreams.get();
    }
}
