/*
 * Logs in, opens the messages tab and checks each type's unread count, then opens one type through
 * a message and comes back to a lower count. It relies on StartTestBase.assertShows, which keeps
 * polling the screen until every text appears, and on the app driver inherited through AppTestBase
 * for taps, back and lookups.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalravan.tt.activity.MessageInfoActivity;

import org.junit.Test;

/** The 消息 tab: the message types with their unread counts, and one type's messages. */
public class MessagesTest extends StartTestBase {

    @Test
    public void listShowsUnreadCountsAndOpensOneType() {
        login(USER, PASSWORD);
        app.tap("ll_bottom_bar_news");
        assertShows("3条未读", "电访确认", "刘小明家长已确认来电接通");
        app.tap("王小红已确认单独补课");
        assertEquals(MessageInfoActivity.class, app.foreground().getClass());
        String messages = assertShows("补课",
                "王小红已确认单独补课 补课日期：2024-05-25 补课教师：张老师 补课教室：301教室 所在班级：三年级数学A班",
                "吴迪已确认单独补课");
        // assertShows returns everything it gathered across its tries, so this check covers every
        // polled screen, not only the last one.
        assertFalse("other types' messages", messages.contains("电访时间"));
        app.back();
        // the server marked the type read, and the tab reloads its counts on return
        assertShows("2条未读");
        assertNotNull(app.find("家长会"));
        assertNull("another teacher's messages", app.find("公开课"));
    }
}
