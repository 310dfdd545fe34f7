/*
 * Drives the carpet supervision list through openSchool, which picks a city, then a school, then
 * queries. The tests check which lessons show, that tapping a lesson's week-best icon swaps its
 * image from the closed mipmap to the open one, that the operate state opens a web report with the
 * plan in its URL, and that refusals appear as messages. weekBest and icon let the image checks
 * compare drawables by their constant state.
 */
package com.dalravan.tt.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.activity.CarpetSupervisionManagementListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.SupervisionManagementWebViewActivity;

import org.junit.Test;

/** 地毯督课 (home 4012): a school's lessons under carpet supervision, their week's-best mark and report. */
public class CarpetSupervisionTest extends AiCourseTestBase {

    @Test
    public void aSchoolsLessonsAndTheirWeeksBestMark() {
        openSchool("北京市", "东城");
        assertShows("三年级数学A班", "四年级英语B班", "三年级英语E班", "二年级数学H班");
        assertLacks("五年级数学F班"); // 西城's
        // Compared by constant state rather than by drawable instance, because each getDrawable
        // call makes a new drawable, while drawables loaded from one resource share a state.
        assertSame(icon(R.mipmap.class_list_changes_close_pic), weekBest("201教室").getDrawable().getConstantState());

        tapInRow("201教室", "iv_item_list_carpet_supervision_management_list_zhou_excellent");
        // Lets the week-best request finish before the toast and the icon are checked.
        app.settle(1000);
        assertShows("设置成功");
        assertSame(icon(R.mipmap.class_list_changes_open_pic), weekBest("201教室").getDrawable().getConstantState());
    }

    @Test
    public void aSupervisedLessonOpensItsReport() {
        openSchool("北京市", "东城");
        tapInRow("201教室", "tv_item_list_carpet_supervision_management_list_operate_state");
        assertEquals(SupervisionManagementWebViewActivity.class, app.foreground().getClass());
        assertShows("地毯督课详情", "三年级数学A班");
        String url = shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
        // The URL carries the plan and the type, and contains leaves the host out of the check.
        assertTrue(url, url.contains("/h5Project/#/presentationOfSupervision?planId=901&platform=2&typeId=2"));
    }

    @Test
    public void anUnsupervisedLessonHasNoWeeksBest() {
        openSchool("北京市", "东城");
        tapInRow("203教室", "iv_item_list_carpet_supervision_management_list_zhou_excellent");
        // The tap on this lesson is refused with a message, and its icon is left as it was.
        assertShows("未督状态不能操作");
    }

    @Test
    public void searchingWantsACityFirst() {
        assertEquals(CarpetSupervisionManagementListActivity.class, openFromHome("地毯督课").getClass());
        tapLater("查询");
        assertShows("请选择城市");
    }

    private void openSchool(String city, String school) {
        assertEquals(CarpetSupervisionManagementListActivity.class, openFromHome("地毯督课").getClass());
        // Each settle lets a picker's data arrive before the next tap, and the school picker
        // follows the city choice.
        app.settle(1000);
        tapLater("tv_activity_carpet_supervision_management_list_city");
        app.tap(city);
        app.settle(1000);
        tapLater("tv_activity_carpet_supervision_management_list_school");
        app.tap(school);
        app.settle(1000);
        tapLater("查询");
        // The query is done once 201教室 shows, and every test in the file then works on these rows.
        waitFor("201教室");
    }

    private ImageView weekBest(String rowText) {
        return (ImageView) inRow(rowText, "iv_item_list_carpet_supervision_management_list_zhou_excellent");
    }

    /**
     * Loads the resource against the foreground activity and returns its constant state, for
     * assertSame against a row's image.
     */
    private Object icon(int id) {
        return ContextCompat.getDrawable(app.foreground(), id).getConstantState();
    }
}
