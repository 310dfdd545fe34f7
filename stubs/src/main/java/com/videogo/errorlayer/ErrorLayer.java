// Stand-in for the EZ (videogo) SDK's ErrorLayer (not served by Maven Central): turns a module
// number and an error code into an ErrorInfo with a readable description.
package com.videogo.errorlayer;

public class ErrorLayer {

    /** module of stream/play errors */
    public static final int MODULE_STREAM = 2;
    /** module of player errors */
    public static final int MODULE_PLAYER = 31;

    private ErrorLayer() {
    }

    public static ErrorInfo getErrorLayer(int module, int errorCode) {
        ErrorInfo info = new ErrorInfo();
        info.errorCode = errorCode;
        info.moduleCode = String.valueOf(module);
        switch (errorCode) {
            case 400034:
                info.description = "取流超时";
                info.sulution = "请检查网络后重试";
                break;
            case 400035:
                info.description = "设备已加密，需要输入验证码";
                info.sulution = "请输入设备验证码";
                break;
            case 400036:
                info.description = "设备验证码错误";
                info.sulution = "请重新输入设备验证码";
                break;
            case 400037:
                info.description = "未登录或登录信息已失效";
                info.sulution = "请先初始化SDK";
                break;
            default:
                info.description = (module == MODULE_PLAYER ? "播放器错误" : "取流错误") + " " + errorCode;
                info.sulution = "请稍后重试";
                break;
        }
        return info;
    }
}
