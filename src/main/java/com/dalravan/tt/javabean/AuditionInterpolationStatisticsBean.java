package com.dalravan.tt.javabean;

/**
 * 试听补时统计--具体页面实体类
 */
public class AuditionInterpolationStatisticsBean {
    /**
     * Every field is public with no accessors, so callers read and write each value directly. Each
     * value, counts included, is held as a String, and the Top-suffixed fields sit beside the
     * plain ones they mirror.
     */
    public String classId;// ** 班级Id
    public String teacherNameTop;//获取老师
    public String className;// ** 班级名称
    public String teacherName;// ** 老师姓名
    public String sessionDateTop;// ** 获取补时日期
    public String classNameTop;// ** 获取试听班级
    public String sessionDate;// ** 补时日期
    public String sessionTimeTop;// ** 获取补时节次
    public String freshmenAuditionTop;// ** 获取新生试听数量
    public String sessionTime;// ** 补时节次
    public String oldListenTop;// ** 获取老生试听数量
    public String freshmenAudition;// ** 新生试听数量
    public String oldListen;// ** 老生试听数量
    public String absenteeismInterpolationTop;// ** 获取旷课补时数量
    /**
     * startDate and endDate carry the query range; they are not column values like the counted
     * fields around them.
     */
    public String startDate;// 开始时间
    public String absenteeismInterpolation;// ** 旷课补时数量
    public String interpolationInAdvanceTop;// ** 获取提前补时数量
    public String endDate;//结束时间
    public String interpolationInAdvance;// ** 提前补时数量
    public String makeUpMissedLessonForFreeTop;// ** 获取免费补缺课数量
    public String makeUpMissedLessonForFree;// ** 免费补缺课数量
    public String rankTop;//获取排名
    public String rank;// 排名
}
