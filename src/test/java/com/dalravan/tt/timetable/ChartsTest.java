/*
 * Opens the attendance bar chart and two pie charts from home and reads their data sets back from
 * the chart views. The tests compare those values with the server's counts, then tap the chart to
 * open the report in DataWebActivity. The report's URL ends in a menuId that differs for each
 * chart. awaitPie waits first for the view and then for its data, because each pie is filled only
 * after the answer arrives. The roll-call test also checks that a swipe, unlike a tap, opens
 * nothing.
 */
package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalravan.tt.activity.AttendancesCircumstancesChartActivity;
import com.dalravan.tt.activity.DataWebActivity;
import com.dalravan.tt.activity.RollCallPieActivity;
import com.dalravan.tt.activity.SupplementaryLessonsPieActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** 今日出勤 (bars), 补课情况 and 点名情况 (pies): drawn from the server's numbers, a tap opens the report. */
public class ChartsTest extends TimetableTestBase {

    @Test
    public void todaysAttendanceBarsAndTableOpenTheirReport() {
        assertEquals(AttendancesCircumstancesChartActivity.class, openFromHome("今日出勤").getClass());
        assertShows("应到人次", "120", "实到人次", "108", "出勤率", "90.0%", "未提报占用教室");
        BarChart chart = (BarChart) app.find("bc_activity_attendances_circumstances_chart");
        List<String> bars = new ArrayList<>();
        // Turns each bar data set into "label y1 y2 y3" so all the bars can be compared as one
        // string.
        for (IBarDataSet set : chart.getData().getDataSets()) {
            StringBuilder sb = new StringBuilder(set.getLabel());
            for (int i = 0; i < set.getEntryCount(); i++) {
                sb.append(' ').append(set.getEntryForIndex(i).getY());
            }
            bars.add(sb.toString());
        }
        // The 全部 set's first value, 90.0, matches the 出勤率 above: 108 of 120 attended, and 108 /
        // 120 = 0.9.
        assertEquals("[东城分校 92.0 83.3 95.0, 西城分校 87.5 86.7 95.0, 全部 90.0 85.0 95.0]", bars.toString());

        // A tap with no sideways movement, at the chart's centre.
        touch("bc_activity_attendances_circumstances_chart", 0);
        assertForeground(DataWebActivity.class);
        // The report URL carries the user and the chart's menu id; the URL is included in the
        // message if the check fails.
        assertTrue(loadedUrl(), loadedUrl().endsWith("/datacenter/#/informationCenter?userId=1001&menuId=100401"));
    }

    @Test
    public void makeUpPieForLastWeekOpensItsReport() {
        assertEquals(SupplementaryLessonsPieActivity.class, openFromHome("补课情况").getClass());
        assertShows("2024-06-03", "2024-06-09");
        PieChart pie = awaitPie("pc_activity_supplementary_lessons_pie");
        // Shares out of 10 sessions: 6 made up gives 0.6, and 6 + 2 + 1 + 1 = 10.
        assertEquals("[已补:6 0.6, 未补:2 0.2, 逾期已补:1 0.1, 逾期未补:1 0.1]", slices(pie));

        touch("pc_activity_supplementary_lessons_pie", 0);
        assertForeground(DataWebActivity.class);
        assertTrue(loadedUrl(), loadedUrl().endsWith("menuId=100402"));
    }

    @Test
    public void rollCallPieOpensItsReportOnATapButNotOnASwipe() {
        assertEquals(RollCallPieActivity.class, openFromHome("点名情况").getClass());
        PieChart pie = awaitPie("pc_activity_roll_call_pie");
        // 9 of 12 sessions called gives 0.75, and the 3 uncalled give 0.25.
        assertEquals("[已点课次数: 9 0.75, 未点课次数: 3 0.25]", slices(pie));
        assertEquals("4", text("tv_activity_roll_call_pie_times_of_absenteeism"));
        assertEquals("1", text("tv_activity_roll_call_pie_times_of_multiple_classes"));

        // Lifting 120 px to the right makes a swipe, which leaves the pie's screen in front.
        touch("pc_activity_roll_call_pie", 120);
        assertForeground(RollCallPieActivity.class);
        touch("pc_activity_roll_call_pie", 0);
        assertForeground(DataWebActivity.class);
        assertTrue(loadedUrl(), loadedUrl().endsWith("menuId=100403"));
    }

    /**
     * Waits up to 6 s for the view to exist and then up to 4 s for its data, both in 250 ms steps.
     * It returns the pie when either limit is reached, even if the data is still missing.
     */
    private PieChart awaitPie(String idName) {
        for (int waited = 0; waited < 6000 && app.find(idName) == null; waited += 250) {
            app.settle(250);
        }
        PieChart pie = (PieChart) app.find(idName);
        for (int waited = 0; waited < 4000 && pie.getData() == null; waited += 250) {
            app.settle(250);
        }
        return pie;
    }

    /** Each slice as "label share", sorted by label so the map order of the screen doesn't matter. */
    private static String slices(PieChart pie) {
        List<String> out = new ArrayList<>();
        for (IDataSet<?> set : pie.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = (PieEntry) set.getEntryForIndex(i);
                out.add(entry.getLabel() + " " + entry.getValue());
            }
        }
        // Sorting by label makes the order in which the screen added the slices irrelevant.
        java.util.Collections.sort(out);
        return out.toString();
    }
}
