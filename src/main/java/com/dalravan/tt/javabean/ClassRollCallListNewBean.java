/*
 * Models one row of a two-level roll-call list. A row is a parent entry for a classroom, with its
 * date, times, live-video access values and roll-call status, or a child entry for a class session
 * in that room, with its own schedule, teacher, video values and state codes. The int passed as
 * the constructor's last argument says which kind the row is, while every instance still carries
 * both groups of fields. Parents hold their children in childList, typed to this class, so rows of
 * ClassRollCallListBean cannot be placed in it. Only childList and expand can change after
 * construction, as the other fields have getters alone.
 */
package com.dalravan.tt.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级点名---点名列表
 * 父类和子类实体类
 */
public class ClassRollCallListNewBean implements Serializable {
    //列表项类型
    public static final int TYPE_PARENT = 0x00;
    /**
     * These are the two row kinds callers pass as viewType and test against getViewType. No check
     * here limits viewType to these values.
     */
    public static final int TYPE_CHILD = 0x01;
    /**
     * Fixed by the constructor; there is no setter, so a row cannot switch between parent and
     * child later.
     */
    private int viewType;
    /**
     * Stays null until setChildList runs. Because the class is Serializable, serializing a parent
     * also serializes this list, so the list supplied must be serializable as well.
     */
    private List<ClassRollCallListNewBean> childList;
    /**
     * A public flag, independent of the private isExpand. isExpand() and setExpand read and write
     * this one, while getIsExpand reports the constructor argument, so each can differ from the
     * other. It is false for every new instance.
     */
    public boolean expand = false; //是否展开
    // 父类
    // 班级教室id
    private String classRoomIdOfParent;
    // 教室名称
    private String classroomName;
    // 班级上课日期
    private String parentClassDate;
    // 班级上课开始时间
    private String parentClassStartTime;
    // 班级上课结束时间
    private String parentClassEndTime;
    // 教室直播的授权码
    private String parentAccessToken;
    //教室直播的序列号
    private String parentDeviceSerialNum;
    //摄像机的通道号 1
    private String parentChannelNum;
    //父类课程id
    private String parentClassTimetableId;
    //展开闭合的小箭头
    private boolean isExpand;
    // 1: 显示下拉 外面的
    // 2: 不显示下拉 里面的
    private String isShow;
    //父类 点名状态  0.未点名 1.点名中 2.点名完成
    private String parentCallTheRollStatus;

    //子类
    //班级教室id
    private String childClassRoomIdIndex;
    //状态
    private String status;
    //学生个数
    private String studentNum;
    //班级名称
    private String className;
    //班级课程上课日期
    private String childClassDate;
    //班级课程上课开始时间
    private String childClassStartTime;
    //班级课程结束时间
    private String childClassEndTime;
    //班级老师名称
    private String classTeacherName;
    //班级课程的id
    private String classRoomId;
    //子类  教室直播的授权码
    private String childAccessToken;
    //子类  教室直播的序列号
    private String childDeviceSerialNum;
    //子类  摄像机的通道号1
    private String childChannelNum;
    //子类  班级课程id
    private String childClassTimetableId;
    //是否是空教室 0：运行  1：停用
    private String isEmptyRoom;
    //是否可以操 0：不可以 1：可以  点名和直播按钮
    private String isOperable;
    //上课是否完成 0：未完成 1：完成
    private String isFinish;
    //班级上课当前状态
    private String classType;

    /**
     * Accepts thirty arguments ordered as the fields are declared: the parent group, then the
     * child group, and viewType last. Nearly all are Strings, so two swapped values compile
     * silently. Every field of both groups is assigned regardless of the row kind.
     */
    public ClassRollCallListNewBean(String classRoomIdOfParent, String classroomName, String parentClassDate, String parentClassStartTime, String parentClassEndTime, String parentAccessToken, String parentDeviceSerialNum, String parentChannelNum, String parentClassTimetableId, boolean isExpand, String isShow, String parentCallTheRollStatus, String childClassRoomIdIndex, String status, String studentNum, String className, String childClassDate, String childClassStartTime, String childClassEndTime, String classTeacherName, String classRoomId, String childAccessToken, String childDeviceSerialNum, String childChannelNum, String childClassTimetableId, String isEmptyRoom, String isOperable, String isFinish, String classType, int viewType) {
        this.classRoomIdOfParent = classRoomIdOfParent;
        this.classroomName = classroomName;
        this.parentClassDate = parentClassDate;
        this.parentClassStartTime = parentClassStartTime;
        this.parentClassEndTime = parentClassEndTime;
        this.parentAccessToken = parentAccessToken;
        this.parentDeviceSerialNum = parentDeviceSerialNum;
        this.parentChannelNum = parentChannelNum;
        this.parentClassTimetableId = parentClassTimetableId;
        this.isExpand = isExpand;
        this.isShow = isShow;
        this.parentCallTheRollStatus = parentCallTheRollStatus;
        this.childClassRoomIdIndex = childClassRoomIdIndex;
        this.status = status;
        this.studentNum = studentNum;
        this.className = className;
        this.childClassDate = childClassDate;
        this.childClassStartTime = childClassStartTime;
        this.childClassEndTime = childClassEndTime;
        this.classTeacherName = classTeacherName;
        this.classRoomId = classRoomId;
        this.childAccessToken = childAccessToken;
        this.childDeviceSerialNum = childDeviceSerialNum;
        this.childChannelNum = childChannelNum;
        this.childClassTimetableId = childClassTimetableId;
        this.isEmptyRoom = isEmptyRoom;
        this.isOperable = isOperable;
        this.isFinish = isFinish;
        this.classType = classType;
        this.viewType  = viewType;
    }


    public int getViewType() {
        return viewType;
    }

    public String getClassRoomIdOfParent() {
        return classRoomIdOfParent;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getParentClassDate() {
        return parentClassDate;
    }

    public String getParentClassStartTime() {
        return parentClassStartTime;
    }

    public String getParentClassEndTime() {
        return parentClassEndTime;
    }

    public String getParentAccessToken() {
        return parentAccessToken;
    }

    public String getParentDeviceSerialNum() {
        return parentDeviceSerialNum;
    }

    public String getParentChannelNum() {
        return parentChannelNum;
    }

    public String getParentClassTimetableId() {
        return parentClassTimetableId;
    }

    /**
     * Gives the constructor's isExpand argument; calls to setExpand leave it as it was.
     */
    public boolean getIsExpand() {
        return isExpand;
    }

    public String getIsShow() {
        return isShow;
    }

    /**
     * Gives the stored code string unchanged; converting it to a status is left to the caller.
     */
    public String getParentCallTheRollStatus() {
        return parentCallTheRollStatus;
    }

    public String getChildClassRoomIdIndex() {
        return childClassRoomIdIndex;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getClassName() {
        return className;
    }

    public String getChildClassDate() {
        return childClassDate;
    }

    public String getChildClassStartTime() {
        return childClassStartTime;
    }

    public String getChildClassEndTime() {
        return childClassEndTime;
    }

    public String getClassTeacherName() {
        return classTeacherName;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public String getChildAccessToken() {
        return childAccessToken;
    }

    public String getChildDeviceSerialNum() {
        return childDeviceSerialNum;
    }

    public String getChildChannelNum() {
        return childChannelNum;
    }

    public String getChildClassTimetableId() {
        return childClassTimetableId;
    }

    /**
     * These three flags are held as code strings such as "0" or "1", so callers compare them as
     * text rather than as booleans.
     */
    public String getIsEmptyRoom() {
        return isEmptyRoom;
    }

    public String getIsOperable() {
        return isOperable;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getClassType() {
        return classType;
    }

    /**
     * Keeps the caller's list reference, not a copy, so edits to that list are visible through
     * getChildList.
     */
    public void setChildList(List<ClassRollCallListNewBean> childList) {
        this.childList = childList;
    }

    public List<ClassRollCallListNewBean> getChildList() {
        return childList;
    }

    /**
     * Reports the public expand field only; the constructor's isExpand is read through
     * getIsExpand.
     */
    public boolean isExpand() {
        return expand;
    }

    /**
     * Updates expand alone; because the field is public, code can also set it directly without
     * calling this method.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
