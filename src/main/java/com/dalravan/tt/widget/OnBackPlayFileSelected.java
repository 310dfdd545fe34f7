package com.dalravan.tt.widget;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

/**
 * 回放录像列表的选择回调：选中设备本地录像、云端录像，或换到另一天时通知播放页面。
 */
public interface OnBackPlayFileSelected {

    /**
     * 选中了设备本地（SD卡）上的录像
     */
    void onLocalBackFileSelected(EZDeviceRecordFile file);

    /**
     * 选中了云存储上的录像
     */
    void onCloudBackFileSelected(EZCloudRecordFile file);

    /**
     * 换到另一天的录像列表，正在播放的录像要停下
     */
    void onSelectOtherDay();
}
