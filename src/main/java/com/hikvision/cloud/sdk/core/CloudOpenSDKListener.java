/*
 * Groups the listener contracts for LAN live view, voice talk, cloud live view and playback. The
 * live-view and talk listeners are interfaces whose methods must all be implemented.
 * OnBackPlayListener is a class with empty bodies, so callers override only the events they need.
 * It adds stop and finish events beyond its private BackPlayCallback contract.
 */
package com.hikvision.cloud.sdk.core;

public class CloudOpenSDKListener {

    /**
     * 局域网监听接口
     */
    public interface OnLanRealPlayListener{
        void onRealPlaySuccess();
        void onStopRealPlaySuccess();
        void onVideoSizeChanged(int width, int height);
        void onRealPlayFailed(int error, String message, String extraMsg, String moduleCode);
    }

    public interface OnVoiceTalkListener{
        void onStartVoiceTalkSuccess();
        void onStopVoiceTalkSuccess();
        void onVoiceTalkFail(int error, String message, String extraMsg, String moduleCode);
    }

    /**
     * Private, so code outside this class cannot name or implement it.
     */
    private interface OnLanBackPlayCallback{
        void onBackPlaySuccess();
        void onVideoSizeChanged(int width, int height);
        void onBackPlayFailed(int error, String message, String extraMsg, String moduleCode);
    }

    /**
     * 说明: 视频云播监听接口, 用于分辨视频的实况回看状态
     */

    public interface OnRealPlayListener{
        void onRealPlaySuccess();
        void onStopRealPlaySuccess();
        void onVideoSizeChanged(int width, int height);
        void onRealPlayFailed(int error, String message, String extraMsg, String moduleCode);
    }

    private interface BackPlayCallback{
        void onBackPlaySuccess();
        void onVideoSizeChanged(int width, int height);
        void onBackPlayFailed(int error, String message, String extraMsg, String moduleCode);
    }

    /**
     * Events that are not overridden are silently ignored.
     */
    public static class OnBackPlayListener implements BackPlayCallback{

        @Override
        public void onBackPlaySuccess() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onBackPlayFailed(int error, String message, String extraMsg, String moduleCode) {

        }

        /**
         * 停止回放成功
         */
        public void onStopBackPlaySuccess(){

        }

        /**
         * A separate event from onStopBackPlaySuccess, so the two can be handled differently.
         */
        public void onBackPlayFinish(){

        }
    }
}
