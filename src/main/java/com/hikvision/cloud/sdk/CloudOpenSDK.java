/*
 * Holds the shared SDK state: the oauth token, the appKey and access token obtained for it, and an
 * init-success flag. It also exposes entry points for PTZ control, intercom calls and players. One
 * init path fetches the appKey and access token through EZAccountInfoTask on HttpManager's work
 * executor. The other takes them directly and configures EZOpenSDK at once. Each init wipes the
 * SharedPreferences cache through SPHelper and writes the tokens back, and the getters fall back
 * to that cache when a field is empty.
 */
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.hikvision.cloud.sdk.core.AccountInfoCallback;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.EZAccountInfoTask;
import com.hikvision.cloud.sdk.core.LanVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.OnCommonCallBackV2;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.core.VideoIntercomCallManager;
import com.hikvision.cloud.sdk.core.ptz.PTZAction;
import com.hikvision.cloud.sdk.core.ptz.PTZCommand;
import com.hikvision.cloud.sdk.core.ptz.PTZManager;
import com.hikvision.cloud.sdk.http.HttpManager;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.hikvision.cloud.sdk.util.LogUtils;
import com.hikvision.cloud.sdk.util.SDKInfoUtils;
import com.hikvision.cloud.sdk.util.sp.SPHelper;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Objects;

/**
 * Lazily created singleton. The token fields are static, while the context and the init flag
 * belong to the instance.
 */
public class CloudOpenSDK {

    /**
     * These fields are volatile so a write made on one thread, such as the account task's, is seen
     * by the others.
     */
    private static volatile String mOauthToken;
    private static volatile String mAppKey;
    private static volatile String mAccessToken;
    private static CloudOpenSDK mInstance;
    private Application mApplicationContext;
    /**
     * Reset to false at the start of every init. It becomes true only once the appKey and access
     * token are in hand, either inside initWithAccountInfo or in the account task's onSuccess.
     */
    private volatile boolean isInitSuccess = false;

    /**
     * SharedPreferences keys for the three cached tokens, read back by the getters when a field is
     * empty.
     */
    public static final String SP_SDK_OUATH_TOKEN_VAL = "_sdk_ouath_token_val";
    public static final String SP_SDK_EZ_ACCESS_TOKEN = "_sdk_ez_access_token";
    public static final String SP_SDK_EZ_APP_KEY = "_sdk_ez_app_key";

    /**
     * Double-checked creation: the first test skips the lock once the instance exists. The second
     * test stops two threads that both saw null from each creating one.
     */
    public static CloudOpenSDK getInstance(){
        if(mInstance == null){
            synchronized (CloudOpenSDK.class){
                if(mInstance == null){
                    mInstance = new CloudOpenSDK();
                }
            }
        }
        return mInstance;
    }


    /**
     * 说明: 是否打印log日志.调试模式下会得到详细日志, 请在打包用户版本前关闭日志开关!
     *
     * @param isDebug true: 打印日志, false: 不打印.
     * @return CloudOpenSDK
     */
    public CloudOpenSDK setLogDebugMode(boolean isDebug){
        // Turns this SDK's logging and EZOpenSDK's logging on or off together.
        LogUtils.setDebugMode(isDebug);
        EZOpenSDK.showSDKLog(isDebug);
        return this;
    }

    /**
     * 说明: 设置数据缓存是否加密
     * @param isEncrypt: 是否加密.
     * @param password   加密的密码.
     * @return CloudOpenSDK
     */
    public CloudOpenSDK setDataCacheEncrypt(boolean isEncrypt, String password){
        SPHelper.getInstance().setEncrypt(isEncrypt, password);
        return this;
    }

    /**
     * 说明: SDK初始化
     *
     * @param context    Application上下文参数,防止内存泄露.
     * @param oauthToken SDK授权标志, sdk内部会根据oauthToken获取到access_token和appKey供获取萤石设备相关信息使用.
     * @param callBack   回调,用于获取init接口是否成功.
     * @return CloudOpenSDK
     */
    public CloudOpenSDK init(Application context, String oauthToken, OnCommonCallBack callBack){
        mApplicationContext = context;
        // Cleared first, so isInitSuccess reads false until the account request reports success.
        isInitSuccess = false;
        mOauthToken     = oauthToken;

        // SPHelper gets its context here, before the clear and put below use it.
        SPHelper.getInstance().init(context, LogUtils.isDebugMode());
        // 每次初始化都清除上次SP中的数据
        SPHelper.getInstance().clearSharedPreferences();
        // Written after the clear, so the oauth token is the only cached value until the request
        // stores the appKey and access token.
        SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_VAL, mOauthToken);
        HttpManager.getInstance().init(context);
        LogUtils.deBug("开始初始化SDK");
        // The result reaches callBack from the task, not from this return value, so the returned
        // instance may not be initialized yet.
        requestEZAccountInfo(callBack);
        return this;
    }

    public CloudOpenSDK init(Application context, String appKey, String oauthToken, OnCommonCallBack callBack){
        return init(context, oauthToken, callBack);
    }

    /**
     * 说明: 使用已有的appKey与access_token直接初始化SDK, 不再通过网络获取账号信息,
     * access_token与appKey会保存在SharedPreferences。
     * @param oauthToken SDK授权标志
     * @param appKey  萤石appKey
     * @param accessToken 萤石access_token
     */
    public CloudOpenSDK initWithAccountInfo(Application context,
                                            String appKey,
                                            String accessToken,
                                            String oauthToken,
                                            OnCommonCallBack callBack){

        mApplicationContext = context;
        isInitSuccess       = false;
        mOauthToken         = oauthToken;
        mAppKey      = appKey;
        mAccessToken = accessToken;

        // All steps run on the caller's thread, so callBack fires before this method returns. Any
        // exception goes to onHandleCommonBackFailed and leaves isInitSuccess false.
        try {
            SPHelper.getInstance().init(context, LogUtils.isDebugMode());
            // 每次初始化都清除上次SP中的数据
            SPHelper.getInstance().clearSharedPreferences();
            SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_VAL, mOauthToken);
            HttpManager.getInstance().init(context);
            LogUtils.deBug("开始初始化SDK");

            SPHelper.getInstance().putString(SP_SDK_EZ_ACCESS_TOKEN, mAccessToken);
            SPHelper.getInstance().putString(SP_SDK_EZ_APP_KEY, mAppKey);

            // initLib runs with the appKey first; the singleton from getInstance then carries the
            // access token for later device calls such as getEZDeviceInfo.
            EZOpenSDK.initLib(mApplicationContext, mAppKey);
            EZOpenSDK.getInstance().setAccessToken(mAccessToken);

            // Reached only if every step above completed without throwing.
            isInitSuccess = true;
            LogUtils.deBug("SDK初始化成功");
            CallBackUtils.onHandleCommonBackSuccess(callBack);
        } catch (Exception e) {
            CallBackUtils.onHandleCommonBackFailed(e, callBack);
        }
        return this;
    }

    public CloudOpenSDK initWithAccountInfo(Application context,
                                            String appKey,
                                            String accessToken,
                                            String secretKey,
                                            String oauthToken,
                                            OnCommonCallBack callBack){
        return initWithAccountInfo(context, appKey, accessToken, oauthToken, callBack);
    }

    /**
     * 获取账户信息请求
     *
     * @param cb 回调, 可为null
     */
    private void requestEZAccountInfo(final OnCommonCallBack cb){
        // mOauthToken is read when the task is built, which is why refreshToken stores the new
        // token before calling here.
        EZAccountInfoTask ezAccountInfoTask
                = new EZAccountInfoTask(mOauthToken, new AccountInfoCallback() {
            @Override
            public void onSuccess(String appKey, String accessToken) {
                // The fields and cache are written before cb.onSuccess, so the callback can
                // already read them through getAppKey and getAccessToken.
                isInitSuccess = true;
                mAppKey      = appKey;
                mAccessToken = accessToken;
                SPHelper.getInstance().putString(SP_SDK_EZ_ACCESS_TOKEN, mAccessToken);
                SPHelper.getInstance().putString(SP_SDK_EZ_APP_KEY, mAppKey);
                if(cb != null){
                    cb.onSuccess();
                }
                LogUtils.deBug("SDK初始化成功");

                //上传版本信息
                SDKInfoUtils.uploadVersionInfo(mOauthToken);
            }

            @Override
            public void onFailed(Exception e) {
                // A failed refresh also clears the flag, even after an earlier success. The cached
                // tokens are left in place.
                isInitSuccess = false;
                if(cb != null){
                    cb.onFailed(e);
                }
                LogUtils.deBug("SDK初始化失败");
            }
        });
        // The task is handed to HttpManager's work executor instead of running inline.
        HttpManager.getInstance().getWorkExecutor().execute(ezAccountInfoTask);
    }

    public static EZOpenSDK getEZOpenSDK(){
        return EZOpenSDK.getInstance();
    }

    /**
     * Goes through the EZOpenSDK singleton, which receives its access token in
     * initWithAccountInfo.
     */
    public static EZDeviceInfo getEZDeviceInfo(String deviceSerial) throws BaseException{
        return getEZOpenSDK().getDeviceInfo(deviceSerial);
    }

    public Application getApplicationContext(){
        return mApplicationContext;
    }

    public String getOauthToken(){
        // An empty or null field is refilled from the cache and kept in the field. The same
        // pattern is used for the access token and appKey below.
        if(TextUtils.isEmpty(mOauthToken)){
            mOauthToken = SPHelper.getInstance().getString(SP_SDK_OUATH_TOKEN_VAL);
        }
        return mOauthToken;
    }

    public String getAccessToken(){
        if(TextUtils.isEmpty(mAccessToken)){
            mAccessToken = SPHelper.getInstance().getString(SP_SDK_EZ_ACCESS_TOKEN);
        }
        return mAccessToken;
    }

    public String getAppKey(){
        if(TextUtils.isEmpty(mAppKey)){
            mAppKey = SPHelper.getInstance().getString(SP_SDK_EZ_APP_KEY);
        }
        return mAppKey;
    }

    public String getAuthorizationVal(){
        String token = getOauthToken();
        // Example: the token "abc" yields "bearer abc". An empty or null token yields null rather
        // than "bearer ".
        return TextUtils.isEmpty(token) ? null : String.format("bearer %s", token);
    }

    /**
     * 说明: 刷新token
     *
     * @param oauthToken: 新的oauthToken
     * @param cb: 回调
     */
    public void refreshToken(String oauthToken, OnCommonCallBack cb){
        // A null token throws NullPointerException before any state changes; an empty string is
        // accepted.
        Objects.requireNonNull(oauthToken, "OauthToken参数不能为空");
        mOauthToken = oauthToken;
        SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_VAL, mOauthToken);
        requestEZAccountInfo(cb);
    }


    /**
     * 说明: 利用上次初始化时设置的oauth_token进行刷新
     *
     * @param cb: 回调
     */
    public void refreshToken(OnCommonCallBack cb){
        // Checks only the field, not the cache. In a fresh process where no init has run, this
        // throws even if a token is cached.
        Objects.requireNonNull(mOauthToken, "OauthToken参数不能为空");
        requestEZAccountInfo(cb);
    }

    /**
     * 说明: 利用上次初始化时设置的oauth_token进行刷新
     *
     */
    public void refreshToken(){
        // Refreshes with no callback; requestEZAccountInfo tests cb for null on both outcomes.
        refreshToken(null);
    }

    /**
     * 设备云台控制
     * @param deviceSerial 设备序列号
     * @param channelNo 通道号码
     * @param ptzCommand 方向-{@link PTZCommand}
     * @param action 启动/停止 {@link PTZAction}
     * @param speed 云台运动速度
     * @param callback 回调接口
     */
    public void controlPTZ(final String deviceSerial,
                                     final int channelNo,
                                     final PTZCommand ptzCommand,
                                     final PTZAction action,
                                     final int speed,
                                     final OnCommonCallBack callback){
        PTZManager.controlPTZ(deviceSerial, channelNo, ptzCommand, action, speed, callback);
    }

    /**
     * 视频对讲的门口机状态
     * @param deviceSerial 设备序列号
     * @return 视频对讲的门口机状态 {@link}TalkCallStatus
     * @throws BaseException
     */
    public String getVideoIntercomCallStatus(final String deviceSerial) throws BaseException{
        // When no oauth token is set, getAuthorizationVal returns null and that null is passed on
        // as the authorization.
        return VideoIntercomCallManager.getVideoIntercomCallStatus(getAuthorizationVal(), deviceSerial);
    }

    /**
     * 说明: 获取视频对讲的门口机状态, 结果通过回调返回
     * @param deviceSerial 设备序列号
     * @param callback 回调, 返回视频对讲的门口机状态 {@link}TalkCallStatus
     */
    public void getVideoIntercomCallStatus(final String deviceSerial, final OnCommonCallBackV2<String> callback){
        VideoIntercomCallManager.getVideoIntercomCallStatus(getAuthorizationVal(), deviceSerial, callback);
    }

    /**
     * 说明: 发送视频对讲指令
     * @param info        视频对讲消息实体 {@link}TalkCallInfo
     * @param deviceSerial 设备序列号
     * @param cb
     */
    public void sendVideoIntercomCallSignal(final TalkCallInfo info,
                                                  final String deviceSerial,
                                                  final OnCommonCallBack cb){
        VideoIntercomCallManager.sendVideoIntercomCallSignal(getAuthorizationVal(), info, deviceSerial, cb);
    }

    /**
     * 云回放，云实时 播放器
     * @param deviceSerial 设备序列号
     * @param channelNo 通道号
     * @return 云播放对象 {@link CloudVideoPlayer}
     */
    public CloudVideoPlayer createPlayer(final String deviceSerial, final int channelNo){
        // Each call builds a new player; this class keeps no reference to it.
        return new CloudVideoPlayer(deviceSerial, channelNo);
    }

    /**
     * 创建局域网播放器
     * @param protocol 协议 {@link}LanVideoPlayer.PROTOCOL_TCP -- TCP，LanVideoPlayer.PROTOCOL_UDP -- UDP
     * @param zoomMode 设置适配模式 0-拉伸显示 1-按比例显示
     * @param streamType 码流类型 LanVideoPlayer.STREAM_MAIN -- 主码流，LanVideoPlayer.STREAM_SUB -- 子码流
     * @return 局域网播放器对象 {@link LanVideoPlayer}
     */
    public LanVideoPlayer createLanPlayer(final int protocol, final int streamType, final int zoomMode){
        // Arguments are passed on in declaration order: protocol, streamType, zoomMode.
        return new LanVideoPlayer(protocol, streamType, zoomMode);
    }

    public String getVersion(){
        return VersionInfo.getVersion();
    }

    /**
     * 用于强制同步初始化参数
     * @param isInitSuccess SDK初始化状态
     * @param oauthToken    oauthToken
     * @param appKey        appKey
     * @param accessToken   accessToken
     */
    public void syncInitParams(boolean isInitSuccess, String oauthToken, String appKey, String accessToken){
        // Overwrites the state without any network request or EZOpenSDK call, so the library's
        // access token is not touched here.
        this.isInitSuccess = isInitSuccess;
        mOauthToken = oauthToken;
        mAppKey = appKey;
        mAccessToken = accessToken;

        // Every other cached entry is dropped before the three keys are rewritten. SPHelper.init
        // is not called here, so this relies on an earlier init.
        SPHelper.getInstance().clearSharedPreferences();
        SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_VAL, mOauthToken);
        SPHelper.getInstance().putString(SP_SDK_EZ_ACCESS_TOKEN, mAccessToken);
        SPHelper.getInstance().putString(SP_SDK_EZ_APP_KEY, mAppKey);
    }

    /**
     * 获取SDK初始化状况
     * @return true or false
     */
    public boolean isInitSuccess(){
        // False from the start of init until the account request succeeds, and again after any
        // failed refresh.
        return isInitSuccess;
    }
}
