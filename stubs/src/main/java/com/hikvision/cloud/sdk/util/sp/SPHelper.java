// Stand-in for the Hikvision cloud SDK's SPHelper (not served by Maven Central): the SDK's own
// SharedPreferences file; with encryption on, values are stored AES-encrypted with a key made
// from the given password.
package com.hikvision.cloud.sdk.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SPHelper {

    private static final String TAG = "SPHelper";
    private static final String PREFS_NAME = "hik_cloud_sdk_sp";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SPHelper INSTANCE = new SPHelper();

    private volatile SharedPreferences mPrefs;
    private volatile boolean mDebug;
    private volatile boolean mEncrypt;
    private volatile SecretKeySpec mKey;

    private SPHelper() {
    }

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mDebug = debug;
    }

    /**
     * Turns encryption of stored values on (with a key made from password) or off.
     */
    public void setEncrypt(boolean encrypt, String password) {
        if (encrypt && (password == null || password.isEmpty())) {
            throw new IllegalArgumentException("加密密码不能为空");
        }
        mEncrypt = encrypt;
        mKey = encrypt ? keyOf(password) : null;
    }

    private static SecretKeySpec keyOf(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void clearSharedPreferences() {
        if (mPrefs != null) {
            mPrefs.edit().clear().apply();
        }
    }

    public void putString(String key, String value) {
        if (mPrefs == null) {
            Log.w(TAG, "putString before init: " + key);
            return;
        }
        String stored = value;
        if (value != null && mEncrypt) {
            stored = encrypt(value);
        }
        mPrefs.edit().putString(key, stored).apply();
        if (mDebug) Log.d(TAG, "put " + key);
    }

    /**
     * The stored value, or null when missing, before init, or not readable with the current key.
     */
    public String getString(String key) {
        if (mPrefs == null) {
            return null;
        }
        String stored = mPrefs.getString(key, null);
        if (stored == null || !mEncrypt) {
            return stored;
        }
        return decrypt(stored);
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] all = Base64.decode(stored, Base64.NO_WRAP);
            if (all.length <= 16) return null;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            if (mDebug) Log.w(TAG, "value not readable with current key: " + e);
            return null;
        }
    }
}
