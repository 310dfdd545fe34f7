/*
 * Central table of string values for the teacher-side client: service base addresses, relative
 * endpoint paths grouped by feature, full web-page addresses, client identifiers, one flag key
 * name and one storage path. Nothing here builds a request, so joining a base address to a path
 * happens in the callers. Every field is static and all but VERIFY_CODE are final. Most are
 * compile-time constants, so a caller keeps the value it was built with until it is rebuilt.
 * CRASH_FILE_PATH and VERIFY_CODE are instead read at run time, and the first read of either runs
 * the class's static initialization.
 */
package com.dalravan.tt.contants;

import android.os.Environment;

/**
 * Only static fields and no methods, so members are read as Constants.NAME. The implicit public
 * constructor still exists, but an instance holds no state of its own.
 */
public class Constants {
    /**
     * An identifier value rather than a path, so it is never joined to a base address. It is
     * separate from APP_ID below, and the two are not interchangeable.
     */
    public static final String WECHAT_APPLET_ID = "YOUR_WECHAT_APPLET_ID";

    /**
     * Ends with a slash, and none of the relative paths in this class starts with one. Plain
     * concatenation therefore gives a single separator: APP_URL + CHANGE_PASSWORD ends in
     * "/teacher/updatePWD".
     */
    public static final String APP_URL = "https://www.teach-app.example/";
    /**
     * A separate literal equal to APP_URL plus "datacenter/", not derived from it. Editing APP_URL
     * alone leaves this value on the old host.
     */
    public static final String DATA_CENTER_URL = "https://www.teach-app.example/datacenter/";

    /**
     * Unlike APP_URL, this has no trailing slash, so anything appended to it must supply its own
     * leading slash.
     */
    public static final String HTML_APP_URL = "https://www.teach-app.example/dist";
    /**
     * A complete page address whose route sits after the '#'. Anything appended here, including a
     * query string, lands inside the fragment, so it goes to the page's own router and not to the
     * server. It is on a different host from APP_URL, so it must never be prefixed with a base
     * address.
     */
    public static final String OPERATIONS_TEST_MANAGEMENT = "https://exam.teach-exam.example/#/packages/operate/manage/index";
    /**
     * Same host and hash-route form as OPERATIONS_TEST_MANAGEMENT. Extra parameters go after the
     * route inside the fragment.
     */
    public static final String PREVIEW_CAI_BO_H5 = "https://exam.teach-exam.example/#/packages/paper_info/index";
    /**
     * The third page on the exam host. Like the two before it, it is opened as is rather than
     * joined to APP_URL.
     */
    public static final String STUDENTS_SCORE_CAI_BO_H5 = "https://exam.teach-exam.example/#/packages/statistics/index";

    /**
     * An identifier value; it takes no part in building addresses.
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Same host as APP_URL but with no trailing slash. A relative image path must therefore begin
     * with a slash, or the host and path run together.
     */
    public static final String IMG_APP_URL = "https://www.teach-app.example";

    /**
     * The names and paths do not line up one to one: CHANGE_PASSWORD sends to updatePWD, while
     * UPDATE_PASSWORD sends to checkPWD. Pick the constant by its path value, not its name.
     */
    public static final String CHANGE_PASSWORD = "teacher/updatePWD";
    public static final String UPDATE_PASSWORD = "teacher/checkPWD";

    /**
     * Paths starting with teacher/ make up most of this class. Other prefixes used here are
     * administration/, basic/, memberservice/, exam/, payment/ and student/.
     */
    public static final String EMPLOYEE_INFO = "teacher/employeeInfo";
    /**
     * This path and GET_ATTENDANCE_STAISTICS share the classattend controller and differ only by
     * the ByClassId suffix. They are separate endpoints.
     */
    public static final String GET_ATTENDANCE_STATISTICS_BY_CLASS_ID = "teacher/classattend/getAttendanceStatisticsByClassId";
    public static final String GET_ATTENDANCE_STAISTICS = "teacher/classattend/getAttendanceStatistics";
    /**
     * The name says month, but the path ends in getDate under classattenddetail.
     * GET_COMMUNICATION_RECORD_DATE also ends in getDate, but under a different controller, so the
     * two cannot be swapped.
     */
    public static final String GET_ATTENDANCE_STAISTICS_GET_MONTH = "teacher/classattenddetail/getDate";
    public static final String GET_STUDENT_ATTEND_DETAIL = "teacher/classattend/getStudentAttendDetail";
    /**
     * An administration/ path inside a run of teacher/ paths. It shares the supervisecourseplan
     * controller with the supervision section further down.
     */
    public static final String UPDATE_SUPERVISE_BY_ID = "administration/supervisecourseplan/updateSuperviseById";
    public static final String UPDATE_WEEK_PERFECT = "administration/supervisecourseplan/updateWeekPerfect";
    /**
     * Both this and GALLERY_MENU_LIST sit under teacher/menu but end differently (getMenuTree
     * versus list). They are two distinct endpoints.
     */
    public static final String DATA_MENU_LIST = "teacher/menu/getMenuTree";
    public static final String GET_MONTHS = "teacher/parentphoneinterviewplan/getMonths";
    /**
     * GET_NOT_CALLS, GET_DIALED_CALLS and GET_NO_DIALED_CALLS are three different paths under the
     * same controller. Similar names here do not mean the same request.
     */
    public static final String GET_NOT_CALLS = "teacher/parentphoneinterviewplan/getNotCalls";
    public static final String GET_INTERVIEW_DATE = "teacher/parentphoneinterviewplan/interviewDate";
    public static final String FIND_RECORDS = "teacher/parentphoneinterviewplan/findRecords";
    public static final String GET_DIALED_CALLS = "teacher/parentphoneinterviewplan/getDialedCalls";
    /**
     * The yifangRecord and weijieRecord paths each have a ByClassId twin in the phone section
     * below. The Record forms and the ByClassId forms are separate endpoints.
     */
    public static final String GET_DIALED_CALLS_YI_FANG_RECORD = "teacher/parentphoneinterviewplan/yifangRecord";
    public static final String GET_DIALED_CALLS_WEI_JIE_RECORD = "teacher/parentphoneinterviewplan/weijieRecord";
    public static final String UPDATE_MESSAGE = "teacher/parentphoneinterviewplan/updateMessage";
    public static final String GALLERY_MENU_LIST = "teacher/menu/list";
    /**
     * The path has no controller segment; it sits directly under teacher/, like CHANGE_PASSWORD
     * and UPDATE_PASSWORD.
     */
    public static final String DYNAMIC_CLASS_IS_SHOW = "teacher/yidongbanjiIsShow";
    public static final String GET_COMMUNICATION_RECORD_DATE = "teacher/parentphoneinterviewplan/getDate";

    public static final String GET_WEEKS_TIME = "teacher/generalData/getWeeksTime";
    /**
     * This and GET_PHONE_INTERVIEWS_STATISTICS_NEW both exist, with different final segments
     * (phoneInterviewsStatistics and phoneStatics). The NEW suffix appears only in the constant's
     * name, not in its path.
     */
    public static final String GET_PHONE_INTERVIEWS_STATISTICS ="teacher/parentphoneinterviewplan/phoneInterviewsStatistics";
    public static final String GET_PHONE_INTERVIEWS_STATISTICS_NEW ="teacher/parentphoneinterviewplan/phoneStatics";
    /**
     * This path and the one below share the generalData controller and differ by the OfSameMonth
     * part. They are different requests.
     */
    public static final String GET_DATE_BY_SIGN = "teacher/generalData/getDateBySign";
    public static final String GET_DATE_OF_SAME_MONTH_BY_SIGN = "teacher/generalData/getDateOfSameMonthBySign";
    public static final String GET_STUDENTS_DETAIL = "teacher/classattenddetail/getStudents";
    public static final String GET_COURSE_GROUP_BY_SCH_ID = "teacher/classattenddetail/getCouGroupBySchId";
    public static final String GET_CITY_LIST_OF_TEACHER = "teacher/user/getCitys";
    public static final String GET_SCHOOL_BY_CITY_ID = "teacher/user/getSchNameByCityId";
    /**
     * These dataCenter/common paths begin with teacher/ like the rest, not with the datacenter/
     * segment that DATA_CENTER_URL ends in.
     */
    public static final String SAVE_USER_INTEREST = "teacher/dataCenter/common/saveUserInterestApp";
    public static final String GET_USER_LEVEL = "teacher/dataCenter/common/getUserLevel";
    /**
     * The name speaks of months, but the path's last segment is get7DateBtnAlone. Use the constant
     * as named and do not rebuild the path from the name.
     */
    public static final String GET_DATA_CENTER_MONTHS = "teacher/dataCenter/common/get7DateBtnAlone";
    public static final String GET_NOT_TO_FILL = "teacher/classAbsentDetail/getNotToFill";
    /**
     * Same controller as GET_NOT_CALLS and GET_DIALED_CALLS, with its own last segment,
     * getNotDialedCalls.
     */
    public static final String GET_NO_DIALED_CALLS = "teacher/parentphoneinterviewplan/getNotDialedCalls";


//------------------ 科目报告
    public static final String SEASON_LEARNING_REPORT = "teacher/classattend/seasonLearningReport";
    /**
     * Month and season reports sit side by side under classattend and differ only in the last
     * segment.
     */
    public static final String MONTH_LEARNING_REPORT = "teacher/classattend/monthLearningReport";
    public static final String SECONDARY_CLASS = "teacher/classattend/secondaryClass";
    //----------------------------------------------------------------------------
    public static final String GET_CLASS_ID = "administration/teaching/studentaudition/getClassId";
    public static final String GET_STUDENT_ID = "administration/teaching/studentaudition/getStudentId";
    public static final String GET_ST_NAME_AND_CLASS_NAME = "administration/teaching/studentaudition/getStNameAndClassName";
    public static final String INSERT_STUDENT_AUDITION = "administration/teaching/studentaudition/insertStudentAudition";
    public static final String SELECT_AUDITION_APP = "administration/teaching/studentaudition/selectAuditionApp";
    /**
     * A path ending in delete, under the administration audition controller. DELETE_AUDITION_BY_ID
     * further down is the teacher/ counterpart.
     */
    public static final String DELETE_AUDITION = "administration/teaching/studentaudition/delete";
    public static final String SELECT_CLASS_TIME_TABLE_APP = "administration/teaching/studentaudition/selectClassTimetableApp";
    /**
     * The New suffix is part of the path itself. Dropping it gives a different endpoint.
     */
    public static final String SAVE_AUDITION_APP = "administration/teaching/studentaudition/saveAuditionAppNew";
    //----------------------------------------------------------------------------
    public static final String GET_SYSTEM_CURRENT_DATE = "teacher/classattend/currentDate";
    /**
     * One of the few basic/ paths; DELETE_TASK_ANNOUNCEMENT is another.
     */
    public static final String SCHEDULE_FIND_BY_ID = "basic/schedule/findById";


    public static final String UPLOAD_AVATAR = "teacher/uploadAvatar";
    /**
     * A separate value from WECHAT_APPLET_ID, declared far from it in the class. Check which of
     * the two a caller reads before changing either.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MESSAGE_LIST = "teacher/message/getMessageList";
    public static final String MESSAGE_INFO = "teacher/message/getMessageDetails";
    /**
     * Returns the unread count, while MESSAGE_LIST and MESSAGE_INFO return the list and a single
     * message's details.
     */
    public static final String MESSAGENUMS = "teacher/message/getMessageNotReadCount";
    public static final String FORGET_PASSWORD = "teacher/forget";
    public static final String GET_CLASS_INFO = "teacher/class/findBySchoolId";
    /**
     * Differs from GET_CLASS_INFO only by the ForGroup suffix. The name places it on the
     * director's side.
     */
    public static final String GET_DIRECTOR_CLASS_INFO = "teacher/class/findBySchoolIdForGroup";
    public static final String GET_STUDENTS_LIST = "teacher/student/findByClassId";
    public static final String GET_HISTORY_LIVE_CLASS_LIST = "teacher/cloud/getHistoryLiveClassList";
    /**
     * Sits next to LOGIN_BY_PASSWORD, but each is its own path under teacher/. Neither is derived
     * from the other.
     */
    public static final String CHECK_ACCOUNT = "teacher/checkAccount";
    public static final String LOGIN_BY_PASSWORD = "teacher/login";
    /**
     * The version check is the one path under student/, not teacher/.
     */
    public static final String SYSTEM_UPDATE = "student/getAppVersion";
    /**
     * A complete address rather than a relative path, so it is opened as is and never prefixed
     * with APP_URL.
     */
    public static final String UPDATE_URL = "https://www.pgyer.com/YOUR_APP_KEY";

    /**
     * Not final, so any code can reassign it, and every later reader sees the new value. Being
     * non-final also makes it a run-time read, and the first read runs the class's static
     * initialization, including the Environment lookup for CRASH_FILE_PATH.
     */
    public static String VERIFY_CODE = "1";

    /**
     * A key name rather than a path or an address. Its value is the identifier written out, so
     * changing it makes anything saved under the old key unreachable.
     */
    public static final String AGREEMENT_DIALOG_FLAG = "agreementDialogFlag";

    /**
     * Computed once when the class initializes, by asking Environment for the external storage
     * root as an absolute path. The value is not refreshed if storage changes later.
     */
    public static final String CRASH_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();



    //------------------------- 学生成绩 ---------
    public static final String GET_CLASS_SCORE_LIST = "teacher/classScore/getClassScoreList";
    public static final String GET_CLASS_SCORE_COLLECT = "teacher/classScore/classScoreCollect";
    public static final String GET_ERROR_QUESTION_LIST = "teacher/classScore/errorQuestionList";
    /**
     * This path stands alone in the scores section, under the classRoom controller rather than
     * classScore.
     */
    public static final String GET_CLASS_ROOM = "teacher/classRoom/getClassRoom";

    //------------------- 班级流程图---------------------------------------------------------
    public static final String GET_CLASS_TIME_TABLE = "teacher/classTimetable/getClassTimetable";
    public static final String GET_CLASS_TIME_TABLE_APP = "teacher/classTimetable/getClassTimetableApp";
    public static final String GET_ALONE_CLASS_LIST = "teacher/class/getAloneClassList";
    public static final String GET_STUDENT_CLASS_TIMETABLE = "teacher/classTimetable/getStudentClassTimetable";
    /**
     * The Special suffix is part of the path; without it the request goes to the plain
     * getClassByClaTypeId endpoint.
     */
    public static final String GET_CLASS_BY_CLA_TYPE_ID = "teacher/class/getClassByClaTypeId";
    public static final String GET_CLASS_BY_CLA_TYPE_ID_SPECIAL = "teacher/class/getClassByClaTypeIdSpecial";
    public static final String GET_CLASS_TIME_TABLE_BY_CLASS = "teacher/classTimetable/getClassTimetableByClass";
    /**
     * Reads the students and attendance, while COMMIT_STUDENTS_AND_ATTENDANCE below writes them
     * back. The two are a get and commit pair on the same controller.
     */
    public static final String GET_STUDENTS_AND_ATTENDANCE = "teacher/classTimetable/getStudentsAndAttendance";
    public static final String COMMIT_STUDENTS_AND_ATTENDANCE = "teacher/classTimetable/commitStudentsAndAttendance";
    /**
     * Sits under the studentClass controller, not classTimetable, even though it is grouped with
     * the timetable paths.
     */
    public static final String GET_TIME_TABLE_AND_ABSENT = "teacher/studentClass/getTimeTableAndAbsent";
    public static final String GET_DAY_TIME_TABLES = "teacher/classTimetable/getDayTimeTables";
    /**
     * Day and month timetable reads are separate paths; the month one ends in getMonthTimetables.
     */
    public static final String GET_MONTH_TIME_TABLES = "teacher/classTimetable/getMonthTimetables";
    public static final String GET_TODAY_STUDENTS = "teacher/classTimetable/getTodayStudents";
    public static final String CLASS_TYPE_LIST_BY_EMP_ID = "teacher/classType/classTypeListByEmpId";
    /**
     * The New suffix appears both in the constant's name and in its path.
     */
    public static final String GET_CLASS_LIST_BY_SCHOOL_ID_NEW = "teacher/class/getCLassListBySchoolIdNew";
    public static final String FIND_EMP_ID_BY_GROUP_DIRECTOR_ID = "teacher/class/findEmpIdByGroupDirectorId";
    public static final String GET_PHONES = "teacher/class/getPhones";
    /*----------------------公开课*/
    public static final String GET_OPEN_CLASS_PAGE = "teacher/openClassPlan/getOpenClassPage";
    public static final String GET_OPEN_CLASS_DETAILS = "teacher/openClassPlan/getOpenClassDetails";
    //班主任页面
    public static final String GET_OPEN_CLASS_PASS = "teacher/openClassPlan/getOpenClassPass";
    public static final String GET_OPEN_CLASS_ATTEND_NOT = "teacher/openClassPlan/getOpenClassAttendNot";
    public static final String GET_OPEN_CLASS_NOT = "teacher/openClassPlan/getOpenClassNot";
    public static final String GET_OPEN_CLASS_SHOULD = "teacher/openClassPlan/getOpenClassShould";
    public static final String GET_OPEN_CLASS_ACTUAL = "teacher/openClassPlan/getOpenClassActual";
    public static final String GET_OPEN_CLASS_ACTUAL_SOME = "teacher/openClassPlan/getOpenClassActualSome";
    /**
     * The path ends in getOpenClassStatisticsNew even though the constant name has no New.
     */
    public static final String GET_OPEN_CLASS_STATISTICS = "teacher/openClassPlan/getOpenClassStatisticsNew";

    //--------------------- 家长会-------------------
    public static final String GET_PARENT_MEETING_PAGE = "teacher/parentMeetingPlan/getParentMeetingPage";
    public static final String GET_PARENT_MEETING_TEST_PAGE = "administration/parentmeetingtestplan/getParentMeetingTestPage";
    //班主任页面
    public static final String GET_PARENT_MEETING_PASS = "teacher/parentMeetingClass/getParentMeetingPass";
    public static final String GET_PARENT_MEETING_ATTEND_NOT = "teacher/parentMeetingClass/getParentMeetingAttendNot";
    public static final String GET_PARENT_MEETING_NOT = "teacher/parentMeetingClass/getParentMeetingNot";
    public static final String GET_PARENT_MEETING_SHOULD = "teacher/parentMeetingClass/getParentMeetingShould";
    public static final String GET_PARENT_MEETING_ACTUAL = "teacher/parentMeetingClass/getParentMeetingActual";
    public static final String GET_PARENT_MEETING_ACTUAL_SOME = "teacher/parentMeetingClass/getParentMeetingActualSome";
    public static final String GET_PARENT_MEETING_DETAILS = "teacher/parentMeetingPlan/getParentMeetingDetails";
    /**
     * As with open classes, the statistics path ends in New while the constant name does not.
     */
    public static final String GET_PARENT_MEETING_STATISTICS = "teacher/parentMeetingPlan/getParentMeetingStatisticsNew";
    /**
     * The two delete paths use administration/ controllers, not the teacher/ ones that the reads
     * use.
     */
    public static final String DELETE_PARENT_MEETING_BY_ID = "administration/parentMeetingPlanClass/deleteParentMeetingById";
    public static final String DELETE_PARENT_MEETING_TEST_BY_ID = "administration/parentmeetingtestplan/deleteParentMeetingTestById";

    //-----------------------------    签到签退 -----------------------
    public static final String GET_CLASS_STATE_LIST = "teacher/sysdict/getClassStateList";
    /**
     * teacher/memberService here and memberservice/memberService below are different prefixes.
     * Copy the one given, with its casing as written.
     */
    public static final String GET_ROOMS_AND_ATTENDS = "teacher/memberService/getRoomsAndAttends";
    public static final String UPDATE_BY_ID = "teacher/studentstate/updateById";
    /**
     * The roll-call reads and commits sit under the memberservice/ prefix.
     * COMMIT_EMPTY_ROOM_ROLL_CALL is a separate path from COMMIT_ROLL_CALL, not an option on it.
     */
    public static final String GET_ROLL_CALL_ROOMS = "memberservice/memberService/getRollCallRooms";
    public static final String GET_ROLL_CALL_TIME_TABLES = "memberservice/memberService/getRollCallTimetables";
    public static final String COMMIT_ROLL_CALL = "memberservice/memberService/commitRollcall";
    public static final String COMMIT_EMPTY_ROOM_ROLL_CALL = "memberservice/memberService/commitEmptyRoomsRollcall";
    public static final String GET_ROLL_CALL_STATISTIC_FOR_PIE = "teacher/memberService/rollCallStatisticForPie";
    public static final String GET_SCHOOLS = "teacher/memberService/getSchools";
    /**
     * Ends in updateById like UPDATE_BY_ID, but under the ttmyClass controller instead of
     * studentstate. The two update different things.
     */
    public static final String UPDATE_CHANGE_CLASS_STATE = "teacher/ttmyClass/updateById";
    public static final String FIND_CLASS_BY_SCHOOL_ID = "teacher/class/findClassBySchoolId";
    /**
     * User info lives directly under teacher/, with no controller segment.
     */
    public static final String GET_USER_INFO = "teacher/getUserInfo";

    //----------------------作业----------------------------
    public static final String SCHEDULES_BY_CLASS = "teacher/homework/schedulesByClass";
    public static final String FIND_TYPE_BY_SCHEDULE_ID = "teacher/homework/findTypesByScheduleId";
    public static final String PREVIEW = "teacher/homework/preview";
    public static final String GET_PERIOD_TIME = "teacher/homework/getPeriodTime";
    public static final String FIND_BUSY_WORK_RECORDS = "teacher/homework/findBusyworkRecords";
    public static final String LIST_BY_TYPE = "teacher/class/listByType";
    /**
     * The name says announcement, but the path publishes a busywork item. Go by the path.
     */
    public static final String SET_TASK_ANNOUNCEMENT = "teacher/homework/publishBusywork";
    public static final String DELETE_TASK_ANNOUNCEMENT = "basic/busywork/delete";
    /**
     * Returns schedules and types in one request, while SCHEDULES_BY_CLASS and
     * FIND_TYPE_BY_SCHEDULE_ID fetch them separately.
     */
    public static final String GET_SCHEDULES_AND_TYPES = "teacher/homework/schedulesAndTypes";

    //--------------------- 电话访班-------------------
    public static final String SET_PHONE_DATE_AND_TIME_SAVE = "teacher/parentphoneinterviewplan/save";
    public static final String SET_PHONE_DATE_AND_TIME_SAVE_UPDATE = "teacher/parentphoneinterviewplan/update";
    public static final String GET_CLASS_LIST_BY_EMP_ID = "teacher/class/getClassListByEmpId";
    /**
     * Three lookups by employee id under the same controller, returning class ids, class records
     * or plans according to their final segments.
     */
    public static final String FIND_CLASS_ID_BY_EMPLOYEE_ID = "teacher/parentphoneinterviewplan/findClassIdByEmployeeId";
    public static final String FIND_CLASS_TBL_BY_EMPLOYEE_ID = "teacher/parentphoneinterviewplan/findClassTblByEmployeeId";
    public static final String FIND_BY_EMPLOYEE_ID = "teacher/parentphoneinterviewplan/findByEmployeeId";
    public static final String STOP_STUDENT_PHONE = "teacher/parentphoneinterviewplan/stopStudentPhone";
    public static final String SAVE_PHONE_INTERVIEW_RECORD = "teacher/parentphoneinterviewplan/savePhoneInterviewRecord";
    /**
     * The WeiJie, YiFang and WeiBo variants filter by class id. They are distinct from the Record
     * forms above.
     */
    public static final String GET_DIALED_CALLS_WEI_JIE_BY_CLASS_ID = "teacher/parentphoneinterviewplan/weijieByClassId";
    public static final String GET_DIALED_CALLS_YI_FANG_BY_CLASS_ID = "teacher/parentphoneinterviewplan/yifangByClassId";
    public static final String GET_DIALED_CALLS_WEI_BO_BY_CLASS_ID = "teacher/parentphoneinterviewplan/weiboByClassId";
    /**
     * ADD_INTERVIEW_RECORD, ADD_RECORD and SAVE_PHONE_INTERVIEW_RECORD are three different paths
     * under one controller.
     */
    public static final String ADD_INTERVIEW_RECORD = "teacher/parentphoneinterviewplan/addInterviewRecord";
    public static final String SUSPEND_CLASSES_PHONE = "teacher/parentphoneinterviewplan/suspendClassesPhone";

    public static final String ADD_RECORD = "teacher/parentphoneinterviewplan/addRecord";
    public static final String GET_SUMMARYS = "teacher/parentphoneinterviewplan/getSummarys";
    //----------------------------------------------------

    //----------------------- 新电话访班------------------
    public static final String FIND_TRANSACTE_STUDENTS = "teacher/transacteparentphoneinterviewrecord/findTransacteStudents";
    public static final String SAVE_TRANSACTE_STUDENT_PARENT_PHONE = "teacher/transacteparentphoneinterviewrecord/saveTransacteStudentParentPhone";
    public static final String FIND_STUDENT_INTERVIEW_BY_STUDENT_ID = "teacher/transacteparentphoneinterviewrecord/findStudentInterviewByStudentId";
    /**
     * The image upload for this flow goes through administration/setgrouprate, not the transacte
     * controller the rest of the flow uses.
     */
    public static final String SAVE_TRANSACTE_STUDENT_PARENT_PHONE_UPLOAD_IMG = "administration/setgrouprate/saveTransacteStudentParentPhoneUploadImg";
    //----------------------------------------------------

    //---------------------- 督导课程----------------------
    public static final String GET_SUPERVISE_CLASS = "administration/supervisecourseplan/getSuperviseClass";
    public static final String GET_SUPERVISE_LIST = "administration/supervisecourseplan/getSuperviseList";
    public static final String SAVE_COURSE_PACKAGE_CLASS = "administration/coursepackcoursepackclass/saveCoursepackCoursepackClass";
    public static final String FIND_RELEASE_RECORDS = "administration/coursepackcoursepackclass/findReleaseRecords";
    /**
     * Reverses SAVE_COURSE_PACKAGE_CLASS through the same controller; its records are listed by
     * FIND_RELEASE_RECORDS.
     */
    public static final String DELETE_RELEASE_RECORD ="administration/coursepackcoursepackclass/deleteReleaseRecord";
    public static final String GET_CARPET_SUPERVISE_LIST = "administration/supervisecourseplan/getCarpetSuperviseList";
    public static final String DELETE_SUPERVISE_BY_ID = "administration/supervisecourseplan/deleteSuperviseById";
    public static final String GET_SUPERVISOR_LIST = "administration/supervisecourseplan/getSupervisorList";
    public static final String GET_COURSE_PACK_NAME_LIST = "administration/coursepackcoursepackclass/getCoursepackName";
    public static final String SUPERVISE_COURSE_VERIFY = "administration/supervisecoursemain/verify";
    /**
     * This and SUPERVISE_COURSE_SHARE are complete hash-route page addresses on the APP_URL host,
     * not relative paths. Joining them to a base address would produce a broken address.
     */
    public static final String SUPERVISE_COURSE_SELECT = "https://www.teach-app.example/h5Project/#/selectCourseSchedule";
    public static final String SUPERVISE_COURSE_SHARE = "https://www.teach-app.example/h5Project/#/presentationOfSupervision";
    /**
     * Sits under coursepackstudentpayment, alone among the supervision paths.
     */
    public static final String RESET_STUDENT_PAYMENT = "administration/coursepackstudentpayment/resetStudentPayment";
    //----------------------------------------------------

    //----------------------获取所有专辑目录-----------------
    public static final String MENU_TOP_SAVE = "teacher/menutop/save";
    public static final String MENU_TOP_FIND = "teacher/menutop/find";
    /**
     * A display label used as a menu name, not a path. Changing it changes the text shown, and any
     * match made against that text.
     */
    public static final String DATE_CENTER_TOP_USUALLY_NAME = "常用";
    //----------------------------------------------------

    //---------------------补课-----------------------
    public static final String UPDATE_APPROVE_STATE_ALL = "teacher/aloneMakeUpLesson/updateApproveStateAll";
    /**
     * Make-up lessons split between makeUpLesson and aloneMakeUpLesson; the Alone paths belong to
     * the second.
     */
    public static final String SAVE_MAKE_UP_LESSON_FREE = "teacher/makeUpLesson/saveMakeUpLessonFree";
    public static final String SAVE_MAKE_UP_EARLY = "teacher/makeUpLesson/saveMakeUpEarly";
    public static final String SAVE_ABSENT = "teacher/makeUpLesson/saveAbsent";
    public static final String SAVE_ALONE_MAKE_UP_FREE = "teacher/aloneMakeUpLesson/saveAloneMakeUpFree";
    public static final String SAVE_ALONE_MAKE_UP_ALONE = "teacher/aloneMakeUpLesson/saveAloneMakeUpAlone";
    public static final String GET_MAKE_UP_LESSON = "teacher/makeUpLesson/getMakeUpLesson";
    public static final String GET_FREE_MAKE_UP_LESSON_SWITCH = "teacher/makeUpLesson/getFreeMakeUpLessonSwitch";           //自动免费补课引导开关
    public static final String GET_APPROVE_PAGE = "teacher/aloneMakeUpLesson/getApprovePage";
    public static final String GET_MAKE_UP_ARRANGEMENT_LIST = "teacher/classAbsentDetail/getClassAbsentDetail";           //获取缺勤列表
    public static final String GET_CLASS_ABSENT_DETAIL_SHOULD_COUNT = "teacher/classAbsentDetail/getClassAbsentDetailShouldCount";//获取需补课详情
    /**
     * Should, Already and Not sit beside this unsuffixed Count path. Four different counts, each
     * with its own endpoint.
     */
    public static final String GET_CLASS_ABSENT_DETAIL_COUNT = "teacher/classAbsentDetail/getClassAbsentDetailCount";
    public static final String GET_CLASS_ABSENT_DETAIL_ALREADY_COUNT = "teacher/classAbsentDetail/getClassAbsentDetailAlreadyCount";//获取已补课详情
    public static final String GET_CLASS_ABSENT_DETAIL_NOT_COUNT = "teacher/classAbsentDetail/getClassAbsentDetailNotCount";//获取未补课详情
    public static final String GET_CLASS_ABSENT_DETAIL_BY_KEYWORD = "teacher/classAbsentDetail/getClassAbsentDetailByKeyword";//根据关键字获取缺勤信息
    public static final String GET_MAKE_UP_LESSON_ALREADY = "teacher/makeUpLesson/getMakeUpLessonAlready";
    public static final String GET_MAKE_UP_LESSON_PIE = "teacher/makeUpLesson/getMakeUpLessonPie";
    /**
     * Another classAbsentDetail read, grouped with the make-up paths.
     */
    public static final String GET_NORMAL_ABSENT_NUMBER = "teacher/classAbsentDetail/getNormalAbsentNumber";
    public static final String DELETE_MAKE_UP_LESSON_ALREADY = "teacher/makeUpLesson/deleteMakeUpLessonAlready";
    public static final String GET_APPROVE_STATES = "teacher/aloneMakeUpLesson/getApproveStates";
    public static final String UPDATE_APPROVE_STATE = "teacher/aloneMakeUpLesson/updateApproveState";
    public static final String GET_APPROVE_STUDENT_PAGE = "teacher/aloneMakeUpLesson/getApproveStudentPage";
    //----------------------------------------------------

    //----------------------------------------------------
    public static final String DELETE_OPEN_CLASS_BY_ID = "administration/openclassplan/deleteOpenClassById";
    //----------------------------------------------------


    //----------------------------------------------------
    public static final String UPLOAD_CAIBO_PHONE_LOG = "teacher/uploadPhoneLog/uploadCaiboPhoneLog";
    public static final String GET_SCHOOL_BY_CITY = "teacher/studentClass/getSchoolByCity";
    public static final String GET_BY_SCHOOL_AND_CLASS = "teacher/studentClass/getBySchoolAndClass";
    public static final String GET_STUDENT_CLASS = "teacher/studentClass/getStudentClass";
    public static final String GET_STUDENT_CLASS_ALONE = "teacher/studentClass/getStudentClassAlone";
    /**
     * Editing by city and by school are separate endpoints.
     */
    public static final String EDIT_STUDENT_BY_CITY = "teacher/studentClass/editStudentByCity";
    public static final String EDIT_STUDENT_BY_SCHOOL = "teacher/studentClass/editStudentBySchool";
    public static final String GET_CLASS_TIME_LIST = "teacher/studentaudition/getClassTimeList";
    public static final String GET_STUDENT_LIST = "teacher/studentaudition/getStudentList";
    /**
     * The teacher/studentaudition paths differ from the administration/teaching/studentaudition
     * group near the top.
     */
    public static final String SAVE_ADD_AUDITION = "teacher/studentaudition/save";
    public static final String SELECT_AUDITION_LIST = "teacher/studentaudition/selectAuditionList";
    public static final String DELETE_AUDITION_BY_ID = "teacher/studentaudition/deleteAuditionById";
    public static final String GET_CLASS_ID_AND_NAME_BY_ANYTHING = "teacher/class/getClassIdAndNameByAnything";
    /**
     * The PageN variant is a different endpoint from GET_MEMBER_SERVICE_RECALL_PAGE, not a paging
     * parameter.
     */
    public static final String GET_MEMBER_SERVICE_RECALL_PAGE = "memberservice/memberservicerecall/getMemberServiceRecallPage";
    public static final String GET_MEMBER_SERVICE_RECALL_PAGE_N = "memberservice/memberservicerecall/getMemberServiceRecallPageN";
    /**
     * Recall statistics by school, student, employee or city each have their own path.
     */
    public static final String GET_MEMBER_SERVICE_RECALL_STAT_BY_SCH = "memberservice/memberservicerecall/getMemberServiceRecallStatBySch";
    public static final String GET_MEMBER_SERVICE_RECALL_STAT_BY_STUDENT = "memberservice/memberservicerecall/getMemberServiceRecallStatByStudent";
    public static final String GET_MEMBER_SERVICE_RECALL_STAT_BY_EMP = "memberservice/memberservicerecall/getMemberServiceRecallStatByEmp";
    public static final String GET_MEMBER_SERVICE_RECALL_STAT_BY_CITY = "memberservice/memberservicerecall/getMemberServiceRecallStatByCity";
    //----------------------------------------------------

    //----------------------------------------------
    public static final String GET_HISTOGRAM_AND_TABLE = "teacher/classattend/histogramAndTable";
    /**
     * The exam/teststudentdetail paths pair a save with a get. START_EXAM_JUDGMENT (startExam) and
     * SAVE_START_EXAM (saveStartExam) are separate calls.
     */
    public static final String SAVE_APP_EXAM_PAPER = "exam/teststudentdetail/saveAppExamPaper";
    public static final String GET_APP_EXAM_PAPER = "exam/teststudentdetail/getAppExamPaper";
    public static final String GET_APP_TEST_STUDENT_DETAIL = "exam/teststudentdetail/getAppTestStudentDetail";
    public static final String START_EXAM_JUDGMENT = "exam/teststudentdetail/startExam";
    public static final String SAVE_START_EXAM = "exam/teststudentdetail/saveStartExam";
    /**
     * The only payment/ paths, all under paymentbillingcharge.
     */
    public static final String GET_BATCH_LIST = "payment/paymentbillingcharge/getBatchList";
    public static final String GET_CHARGE_LIST = "payment/paymentbillingcharge/getChargeList";
    public static final String GET_CHARGE_MESSAGE_COUNT = "payment/paymentbillingcharge/getChargeMessageCount";
    public static final String UPDATE_CHARGES_LIST = "payment/paymentbillingcharge/updateChargesList";
    /**
     * The name mentions grade types, but the path ends in getExamList.
     */
    public static final String GET_EXAM_GRADE_TYPE_LIST = "exam/teststudentdetail/getExamList";
    public static final String GET_TEACHER_BY_ID_LIST = "exam/testcourse/getTeacherById";
    public static final String GET_TEACHER_TEST_COURSE = "exam/testcourse/getTeacherTestCourse";
    /**
     * Score sync, paper selection and exam update share the testexamcaibo controller.
     */
    public static final String SYNC_SCORE = "exam/testexamcaibo/syncScore";
    public static final String SELECT_EXAM_PAPER = "exam/testexamcaibo/selectExamPaper";
    public static final String UPDATE_CAI_BO_EXAM = "exam/testexamcaibo/updateCaiBoExam";
    //---------------------- 老师发送家长会短信----------------------
    public static final String GET_PARENT_MEETING_SEND_MSG_STU = "teacher/parentMeetingSignIn/getParentMeetingSendMsgStu";
    public static final String SEND_PARENT_MEETING_STU_MSG = "teacher/parentMeetingSignIn/sendParentMeetingStuMsg";
    //---------------------- 老师是否是家长会，是否是讲课老师接口----------------------
    public static final String PARENT_AND_OPEN_TIME_JUDGE= "teacher/parentMeetingPlan/parentAndOpenTimeJudge";
    public static final String GET_COU_GROUP_AND_EMP_STATUS = "teacher/parentMeetingPlan/getCouGroupAndEmpStatus";
    //---------------------- 组长获取家长会所有老师的状态接口----------------------
    public static final String GET_PARENT_EMP_BY_SCHID = "teacher/parentMeetingPlan/getParentEmpBySchId";

    //--------------------------成绩预警-----------
    public static final String CLASS_SCORE_ALARM = "teacher/classScore/classScoreAlarm";
    public static final String STUDENT_SCORE_ALARM = "teacher/classScore/studentScoreAlarm";
    public static final String CLASS_AVERAGE = "teacher/classScore/classAverage";

    //--------------------------AI完成率-----------
    public static final String GET_AI_COMPLETION_RATE_CON_GET_TIME = "teacher/aiCompletionRate/aiCompletionRateConGetTime";
    public static final String GET_AI_COMPLETION_RATE_DES = "teacher/aiCompletionRate/aiCompletionRateDes";
    public static final String GET_AI_COMPLETION_RATE_LEVEL = "teacher/aiCompletionRate/aiCompletionRateLevel";
    public static final String GET_AI_COMPLETION_RATE_MY_CLASS = "teacher/aiCompletionRate/aiCompletionRateMyClass";
    public static final String GET_AI_COMPLETION_RATE_PAGE = "teacher/aiCompletionRate/aiCompletionRatePage";
    /**
     * The completed and uncompleted page paths differ in capitalization (Pagecompleted versus
     * PageUncompleted). Copy them exactly as written.
     */
    public static final String GET_AI_COMPLETION_RATE_PAGE_COMPLETED = "teacher/aiCompletionRate/aiCompletionRatePagecompleted";
    public static final String GET_AI_COMPLETION_RATE_PAGE_COMPLETED_DETAIL = "teacher/aiCompletionRate/aiCompletionRatePagecompletedDetail";
    public static final String GET_AI_COMPLETION_RATE_PAGE_UNCOMPLETED = "teacher/aiCompletionRate/aiCompletionRatePageUncompleted";
    public static final String GET_AI_COMPLETION_RATE_REFRESH = "teacher/aiCompletionRate/aiCompletionRateRefresh";
    /**
     * Last field of the class, under the same aiCompletionRate controller as the entries above it.
     */
    public static final String GET_AI_COMPLETION_RATE_SYNCHRONOUS_SAME_DAY = "teacher/aiCompletionRate/aiCompletionRateSynchronousSameDay";
}
