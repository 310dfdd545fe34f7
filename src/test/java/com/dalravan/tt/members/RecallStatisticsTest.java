/*
 * Walks the recall statistics screens opened from the home menu. Tapping a city opens its schools,
 * a school opens its employees, and an employee's recall-count cell opens their students; each
 * step brings a new screen to the front. The tests check that the chosen period, from the 本月 or 本季
 * shortcut or from hand-picked dates, still shows at the lower levels. They also check that each
 * menu entry for a lower level opens that level directly.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.RecallStatisticsCityActivity;
import com.dalravan.tt.activity.RecallStatisticsEmployeeActivity;
import com.dalravan.tt.activity.RecallStatisticsSchoolActivity;
import com.dalravan.tt.activity.RecallStatisticsStudentActivity;

import org.junit.Test;

public class RecallStatisticsTest extends MembersTestBase {

    @Test
    public void drillsDownFromCitiesToTheStudentsOfAnEmployee() {
        openFromHome("召回统计-城市");
        assertEquals(RecallStatisticsCityActivity.class, app.foreground().getClass());
        // today holds no recalls
        waitForText("已加载全部数据");
        // The month shortcut brings up the rows dated 2024-06-01 to 2024-06-30 that are checked
        // below.
        app.tap("本月");
        waitFor("北京市");
        assertShows("天津市", "2024-06-01", "2024-06-30");
        // The city screen's overall total is read straight from its TextView and must be 8.
        assertEquals("8", ((android.widget.TextView) app.find("tv_activity_recall_statistics_city_people_all")).getText().toString());

        app.tap("北京市");
        assertEquals(RecallStatisticsSchoolActivity.class, app.foreground().getClass());
        waitFor("东城分校");
        assertShows("西城分校", "2024-06-30");
        // 南开分校 is listed when the school level is opened from the menu (third test), but it must
        // not appear under 北京市.
        assertLacks("南开分校");

        app.tap("东城分校");
        assertEquals(RecallStatisticsEmployeeActivity.class, app.foreground().getClass());
        waitFor("赵老师");
        assertLacks("钱老师");
        // The recall-count cell in 张老师's row, not the name, opens the student screen.
        tapInRow("张老师", R.id.tv_item_list_recall_statistics_employee_recall_number);
        assertEquals(RecallStatisticsStudentActivity.class, app.foreground().getClass());
        // Each student is awaited on its own, because rows can appear after the first one does.
        waitFor("XS8101");
        waitFor("李小红");
        waitFor("赵小刚");
        assertShows("XS8103", "东城分校");
        assertLacks("XS8401");
    }

    @Test
    public void handPickedDatesAreKeptOnTheWayDown() {
        openFromHome("召回统计-城市");
        waitForText("已加载全部数据");
        app.tap("tv_activity_recall_statistics_city_start_time");
        pickDate(2024, 6, 1);
        // This pause lets the start-date choice take effect before the end-time field is tapped.
        app.settle(1500);
        app.tap("tv_activity_recall_statistics_city_end_time");
        pickDate(2024, 6, 30);
        waitFor("北京市");

        app.tap("北京市");
        waitFor("东城分校");
        // The school level must show the hand-picked range.
        assertShows("2024-06-01", "2024-06-30");
        app.tap("东城分校");
        waitFor("赵老师");
        tapInRow("张老师", R.id.tv_item_list_recall_statistics_employee_recall_number);
        waitFor("XS8101");
        assertShows("2024-06-01", "2024-06-30");
    }

    @Test
    public void theHomeMenuOpensEachLevelOverTheWholeScope() {
        openFromHome("召回统计-分校");
        waitForText("已加载全部数据");
        app.tap("本季");
        waitFor("东城分校");
        waitFor("西城分校");
        waitFor("南开分校");
        assertShows("2024-04-01");
        // This pause lets the list finish loading before back returns to the home menu, where the
        // next entry is found.
        app.settle(1500);
        app.back();

        waitFor("召回统计-员工");
        app.tap("召回统计-员工");
        app.settle(1000);
        app.tap("本月");
        waitFor("张老师");
        waitFor("赵老师");
        waitFor("钱老师");
        waitFor("孙老师");
        assertShows("南开分校");
        app.settle(1500);
        app.back();

        // the students the signed-in teacher (张老师) recalled
        waitFor("召回统计-学员");
        app.tap("召回统计-学员");
        app.settle(1000);
        app.tap("本季");
        waitFor("XS8101");
        waitFor("XS8105");
        // XS8201 must not be among the students shown at this level.
        assertLacks("XS8201");
    }
}
