package com.dalravan.tt.javabean;

/**
 * 班级课表的一行：一节课的班级、时间、老师、教室和是否已点名（isStatus："1"=是，"0"=否）
 */
public class ClassScheduleListBean {
    private String index;  //序号
    private String className;  //班级名称
    private String classTime;  //上课时间：开始-结束
    private String teacherName;  //上课老师
    private String classRoomName;  //教室
    private String isStatus;  //是否已点名

    public String getIndex() {
        return index;
    }

    public String getClassName() {
        return className;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public ClassScheduleListBean(String index, String className, String classTime, String teacherName, String classRoomName, String isStatus) {
        this.index = index;
        this.className = className;
        this.classTime = classTime;
        this.teacherName = teacherName;
        this.classRoomName = classRoomName;
        this.isStatus = isStatus;
    }
}
