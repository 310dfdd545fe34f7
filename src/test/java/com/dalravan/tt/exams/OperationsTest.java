/*
 * Opens the operations test management screen from home, then checks the foreground activity, the
 * title shown, and that the loaded URL carries the user's sub-organisation id, department id and
 * school name.
 */
package com.dalravan.tt.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalravan.tt.activity.OperationsTestManagementWebViewActivity;

import org.junit.Test;

public class OperationsTest extends ExamsTestBase {

    @Test
    public void opensTheOperationsPageForTheUsersSchoolAndCity() {
        openFromHome("运营测试管理");
        app.settle(1000);
        assertEquals(OperationsTestManagementWebViewActivity.class, app.foreground().getClass());
        assertShows("运营测试管理");
        String url = loadedUrl();
        // Passing the URL as the assertion message shows the address actually loaded when the
        // suffix differs.
        assertTrue(url, url.endsWith("/#/packages/operate/manage/index?subOrgId=301&departmentId=11&subOrgName=东城分校"));
    }
}
