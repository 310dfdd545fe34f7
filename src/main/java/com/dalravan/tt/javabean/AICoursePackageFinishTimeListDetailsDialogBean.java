package com.dalravan.tt.javabean;

/**
 * 课包完成时间明细弹窗的一行：第几次完成及完成时间
 */
public class AICoursePackageFinishTimeListDetailsDialogBean {
    private String index;       // 完成次数序号
    private String dateAndTime; // 完成时间

    public String getIndex() {
        return index;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public AICoursePackageFinishTimeListDetailsDialogBean(String index, String dateAndTime) {
        this.index = index;
        this.dateAndTime = dateAndTime;
    }
}
