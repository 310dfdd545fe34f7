// Stand-in for the EZ (videogo) SDK's EZOpenSDK (a vendor SDK not served by Maven Central). No
// cloud is reached: the SDK keeps what it is told in memory and answers from it. A device
// becomes known when it is first asked about; its cameras are the channels players were made
// for, with the quality last set on them; the spans during which a camera streamed live are
// kept as its recordings (on the device and in the cloud), which the record searches return.
// Every call needs initLib and an access token first, else it fails with a BaseException.
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static final String TAG = "EZOpenSDK";

    /** SDK not initialised or no access token */
    public static final int ERROR_NOT_LOGIN = 400037;
    /** a parameter is missing or out of range */
    public static final int ERROR_PARAMETER = 400002;

    private static volatile EZOpenSDK sInstance;

    private volatile String mAppKey;
    private volatile String mAccessToken;
    private final Map<String, Device> mDevices = new LinkedHashMap<>();

    private static final class Camera {
        EZConstants.EZVideoLevel level = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
        String ptzCommand;
        String ptzAction;
        int ptzSpeed;
        final List<Calendar[]> records = new ArrayList<>();
    }

    private static final class Device {
        EZConstants.EZTalkbackCapability talk = EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex;
        final Map<Integer, Camera> cameras = new LinkedHashMap<>();
    }

    private EZOpenSDK() {
    }

    /**
     * Starts the SDK for this app key; false when either is missing.
     */
    public static boolean initLib(Application application, String appKey) {
        if (application == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        EzvizAPI.mApplication = application;
        getInstance().mAppKey = appKey;
        LogUtil.d(TAG, "initLib " + appKey);
        return true;
    }

    public static EZOpenSDK getInstance() {
        if (sInstance == null) {
            synchronized (EZOpenSDK.class) {
                if (sInstance == null) {
                    sInstance = new EZOpenSDK();
                }
            }
        }
        return sInstance;
    }

    public static void showSDKLog(boolean show) {
        LogUtil.setEnabled(show);
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * true once initLib ran and an access token is set
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mAccessToken);
    }

    private void checkLogin() throws BaseException {
        if (!isLogin()) {
            throw new BaseException("SDK未初始化或accessToken为空", ERROR_NOT_LOGIN);
        }
    }

    private static void checkSerial(String deviceSerial) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("设备序列号为空", ERROR_PARAMETER);
        }
    }

    private Device device(String deviceSerial) {
        Device device = mDevices.get(deviceSerial);
        if (device == null) {
            device = new Device();
            mDevices.put(deviceSerial, device);
        }
        return device;
    }

    private Camera camera(String deviceSerial, int cameraNo) {
        Device device = device(deviceSerial);
        Camera camera = device.cameras.get(cameraNo);
        if (camera == null) {
            camera = new Camera();
            device.cameras.put(cameraNo, camera);
        }
        return camera;
    }

    /**
     * Makes a camera channel known (a player was made for it).
     */
    public synchronized void addCamera(String deviceSerial, int cameraNo) {
        if (!TextUtils.isEmpty(deviceSerial)) {
            camera(deviceSerial, cameraNo);
        }
    }

    public synchronized EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        checkLogin();
        checkSerial(deviceSerial);
        Device device = device(deviceSerial);
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial(deviceSerial);
        info.setSupportTalk(device.talk);
        List<EZCameraInfo> cameras = new ArrayList<>();
        for (Map.Entry<Integer, Camera> e : device.cameras.entrySet()) {
            EZCameraInfo camera = new EZCameraInfo();
            camera.setDeviceSerial(deviceSerial);
            camera.setCameraNo(e.getKey());
            camera.setVideoLevel(e.getValue().level);
            cameras.add(camera);
        }
        info.setCameraInfoList(cameras);
        return info;
    }

    public synchronized void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkLogin();
        checkSerial(deviceSerial);
        EZConstants.EZVideoLevel level = EZConstants.EZVideoLevel.getVideoLevel(videoLevel);
        if (level == null) {
            throw new BaseException("不支持的清晰度: " + videoLevel, ERROR_PARAMETER);
        }
        camera(deviceSerial, cameraNo).level = level;
    }

    public synchronized EZConstants.EZVideoLevel getVideoLevel(String deviceSerial, int cameraNo) {
        return camera(deviceSerial, cameraNo).level;
    }

    /**
     * Starts or stops a pan/tilt/zoom movement; the camera keeps the last one.
     */
    public synchronized void controlPTZ(String deviceSerial, int cameraNo, String command, String action, int speed) throws BaseException {
        checkLogin();
        checkSerial(deviceSerial);
        if (TextUtils.isEmpty(command) || TextUtils.isEmpty(action) || speed < 0 || speed > 2) {
            throw new BaseException("云台参数错误", ERROR_PARAMETER);
        }
        Camera camera = camera(deviceSerial, cameraNo);
        camera.ptzCommand = command;
        camera.ptzAction = action;
        camera.ptzSpeed = speed;
        LogUtil.d(TAG, "PTZ " + deviceSerial + "/" + cameraNo + " " + command + " " + action + " speed " + speed);
    }

    /**
     * Keeps [start, stop] as a recording of the camera (it streamed live then).
     */
    public synchronized void addRecord(String deviceSerial, int cameraNo, Calendar start, Calendar stop) {
        if (TextUtils.isEmpty(deviceSerial) || start == null || stop == null || !stop.after(start)) {
            return;
        }
        camera(deviceSerial, cameraNo).records.add(new Calendar[]{(Calendar) start.clone(), (Calendar) stop.clone()});
    }

    private List<Calendar[]> records(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        checkLogin();
        checkSerial(deviceSerial);
        if (start == null || end == null || end.before(start)) {
            throw new BaseException("查询时间错误", ERROR_PARAMETER);
        }
        List<Calendar[]> found = new ArrayList<>();
        for (Calendar[] r : camera(deviceSerial, cameraNo).records) {
            // overlapping the asked span
            if (r[1].after(start) && r[0].before(end)) {
                found.add(r);
            }
        }
        return found;
    }

    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (Calendar[] r : records(deviceSerial, cameraNo, start, end)) {
            EZDeviceRecordFile file = new EZDeviceRecordFile();
            file.setDeviceSerial(deviceSerial);
            file.setCameraNo(cameraNo);
            file.setStartTime((Calendar) r[0].clone());
            file.setStopTime((Calendar) r[1].clone());
            files.add(file);
        }
        return files;
    }

    public synchronized List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        List<EZCloudRecordFile> files = new ArrayList<>();
        for (Calendar[] r : records(deviceSerial, cameraNo, start, end)) {
            EZCloudRecordFile file = new EZCloudRecordFile();
            file.setDeviceSerial(deviceSerial);
            file.setCameraNo(cameraNo);
            file.setStartTime((Calendar) r[0].clone());
            file.setStopTime((Calendar) r[1].clone());
            files.add(file);
        }
        return files;
    }
}
