package com.dalravan.tt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备标识：生成一次后写入存储中的文件，之后读取同一个值，用于账号校验时识别设备。
 */
public class GetDeviceId {

    private static final String DIR_NAME = ".ttDeviceId";
    private static final String FILE_NAME = "device_id.txt";

    /**
     * 读取保存的设备标识，没有保存过或读取失败时返回 ""。
     */
    public static String readDeviceID(Context context) {
        File file = getDeviceIdFile(context);
        if (file == null || !file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存设备标识，覆盖原有内容。
     */
    public static void saveDeviceID(String deviceId, Context context) {
        File file = getDeviceIdFile(context);
        if (file == null || deviceId == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(deviceId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成新的设备标识（ANDROID_ID、硬件信息与随机 UUID 的 MD5，32 位小写十六进制）并保存。
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            sb.append(androidId);
        }
        sb.append(Build.BRAND).append(Build.MODEL).append(Build.MANUFACTURER).append(Build.DEVICE);
        sb.append(UUID.randomUUID().toString());
        String deviceId = md5(sb.toString());
        saveDeviceID(deviceId, context);
        return deviceId;
    }

    /**
     * 外部存储可写时放在其根目录的隐藏目录下（卸载重装后仍在），否则放在应用私有目录。
     */
    private static File getDeviceIdFile(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
            if ((external.isDirectory() || external.mkdirs()) && external.canWrite()) {
                dir = external;
            }
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), DIR_NAME);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
        }
        return new File(dir, FILE_NAME);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
