package com.dalravan.tt.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;

import com.dalravan.tt.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;


/**
 * The launcher's session inside Robolectric: starts the stand-in backend and the first activity,
 * then runs the commands read from standard input, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherSession {
    private static final String PACKAGE = "com.dalravan.tt.activity";

    /** Surfaces already made, each told once. */
    private final Set<SurfaceView> made = Collections.newSetFromMap(new WeakHashMap<>());

    @Test
    public void run() throws Exception {
        Backend.start();
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        String[] args = System.getProperty("launcher.args", "").isEmpty()
                ? new String[0] : System.getProperty("launcher.args").split("\u0001");
        AppDriver driver = new AppDriver();
        driver.start(intent(args));
        showSurfaces(driver);
        System.out.print(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            try {
                switch (parts[0]) {
                    case "tap":
                        driver.tap(rest);
                        break;
                    case "tapin":
                        String[] row = rest.split("\\s+", 2);
                        driver.tapInRow(row[0], row.length > 1 ? row[1] : "");
                        break;
                    case "type":
                        String[] field = rest.split("\\s+", 2);
                        driver.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    case "back":
                        driver.backKey();
                        break;
                    case "wait":
                        driver.settle((long) (Double.parseDouble(rest) * 1000));
                        break;
                    case "shot":
                        driver.shot(new File(rest));
                        System.out.println("saved " + rest);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("?? commands: tap ID|TEXT, tapin ROWTEXT ID, type ID TEXT, back, wait SECONDS, shot FILE.png, quit");
                        continue;
                }
            } catch (Exception e) {
                System.out.println("!! " + e);
            }
            showSurfaces(driver);
            System.out.print(driver.screen());
        }
    }

    /** As a device does once a window shows: each new SurfaceView's surface is made, and its callbacks told. */
    private void showSurfaces(AppDriver driver) {
        for (SurfaceView surface : driver.shown(SurfaceView.class)) {
            if (made.add(surface)) {
                driver.surfaceCreated(surface);
            }
        }
    }

    /** The phone's gallery, empty: the video screens ask it to forget an uploaded shot. */
    public static class PhoneGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** An explicit intent for the named activity (default SplashActivity) with typed extras. */
    static Intent intent(String[] args) {
        String name = args.length > 0 ? args[0] : "SplashActivity";
        if (!name.contains(".")) {
            name = PACKAGE + "." + name;
        }
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            String[] keyType = kv[0].split(":", 2);
            String key = keyType[0];
            String type = keyType.length > 1 ? keyType[1] : "string";
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(key, Long.parseLong(value));
                    break;
                case "bool":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                case "double":
                    intent.putExtra(key, Double.parseDouble(value));
                    break;
                default:
                    intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
