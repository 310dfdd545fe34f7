/*
 * Checks resending a meeting's message from the parent meeting statistics. The student list opens
 * from a meeting row. A student not yet sent asks for confirmation and then sends, while a student
 * already sent gets no confirmation. After a send, the reloaded row's send button colour is
 * compared with that of a student already sent.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.ResendMessageStudentListActivity;

import org.junit.Test;

/** 重新推送 on a parent meeting: send the meeting message again to a chosen student. */
public class ResendMessageTest extends MeetingsTestBase {

    @Test
    public void sendingToAStudentMarksThemSent() {
        openFromHome("家长会统计");
        waitFor("三年级数学A班");
        tapInRow("三年级数学A班", "tv_item_list_open_class_statistics_resend_message");
        waitFor("张小明");
        assertEquals(ResendMessageStudentListActivity.class, app.foreground().getClass());
        // The list's title and all three students are shown.
        assertShows("补发消息", "张小明", "李小红", "王小刚");

        tapInRow("张小明", "tv_item_list_resend_message_student_list_send_msg");
        assertShows("确定要给此学员发送消息吗？");
        app.tap("确定");
        app.settle(2000);
        assertShows("发送成功");

        // read back: the list reloaded from the backend greys the student out and offers no send
        assertEquals(sendButtonColour("李小红"), sendButtonColour("张小明"));
        tapInRow("张小明", "tv_item_list_resend_message_student_list_send_msg");
        assertLacks("确定要给此学员发送消息吗？");
    }

    @Test
    public void aStudentAlreadySentIsNotOfferedASend() {
        openFromHome("家长会统计");
        waitFor("三年级数学A班");
        tapInRow("三年级数学A班", "tv_item_list_open_class_statistics_resend_message");
        waitFor("李小红");
        tapInRow("李小红", "tv_item_list_resend_message_student_list_send_msg");
        assertLacks("确定要给此学员发送消息吗？");
        tapInRow("王小刚", "tv_item_list_resend_message_student_list_send_msg");
        assertShows("确定要给此学员发送消息吗？");
    }

    private int sendButtonColour(String student) {
        // The name view's parent is taken as the row, and the send button is looked up inside it
        // by id.
        android.view.View row = (android.view.View) app.find(student).getParent();
        return ((TextView) row.findViewById(R.id.tv_item_list_resend_message_student_list_send_msg)).getCurrentTextColor();
    }
}
