/*
 * Lists one batch's charges by campus, sends one, then all the rest, checks the sent filter, and
 * reads the home badge afterwards. The badge is found as a sibling of the home button, inside the
 * button's parent. The second test reads the badge before any send, then moves between batches and
 * states. It expects the send controls to hide whenever no unsent charge is in view.
 */
package com.dalravan.tt.students;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalravan.tt.activity.PaymentNoticeActivity;

import org.junit.Test;

/** 缴费通知 (9001): a batch's charges listed, chosen and sent; the home badge counts the unsent ones. */
public class PaymentNoticeTest extends StudentsTestBase {

    @Test
    public void aBatchsUnsentChargesAreSentAndTheHomeBadgeDropsByThem() {
        openFromHome("缴费通知");
        assertForeground(PaymentNoticeActivity.class);
        assertShows("2024秋季学费", "缴费分校：东城分校", "缴费分校：西城分校", "截止时间：2024-06-20");
        assertNotShown("缴费分校：南城分校");

        // one campus ticked sends its charge alone
        tapInRow("缴费分校：西城分校", "cb_item_list_payment_notice");
        app.tap("bt_activity_payment_notice_ok");
        // The dialog's 确定 confirms the send, after which the row leaves the unsent list.
        app.tap("确定");
        assertNotShown("缴费分校：西城分校");
        assertShows("缴费分校：东城分校");
        // nothing stays chosen after a send
        app.tap("bt_activity_payment_notice_ok");
        assertToast("请至少选择一条未发起缴费通知，再进行操作");

        // The header checkbox ticks every unsent row that is left.
        app.tap("cb_activity_payment_notice");
        app.tap("bt_activity_payment_notice_ok");
        assertShows("确认发起所选分校，缴费通知至分校长？");
        app.tap("确定");
        app.settle(1500);
        // none of the batch is left unsent
        assertEquals(View.VISIBLE, visibility("iv_occupation_bitmap"));
        assertNotShown("缴费分校：东城分校");

        pick("tv_activity_payment_notice_state_select", "已发起");
        assertShows("缴费分校：东城分校", "缴费分校：西城分校", "缴费分校：南城分校", "发起时间：2024-06-12");

        app.back();
        app.settle(1500);
        // The badge reads 3 before any send in the other test; the two sends here bring it down to
        // 1.
        assertEquals("1", badge());
    }

    @Test
    public void batchesAndStatesFilterTheChargesAndSendingNeedsAChoice() {
        // Logs in directly, instead of using openFromHome, so the badge can be read before the
        // screen opens.
        login("13800000001", "abc12345");
        assertEquals("3", badge());
        app.tap("缴费通知");
        assertShows("缴费分校：西城分校");
        app.tap("bt_activity_payment_notice_ok");
        assertToast("请至少选择一条未发起缴费通知，再进行操作");

        pick("tv_activity_payment_notice_batch_select", "2024暑期学费");
        assertShows("批次名称：2024暑期学费", "缴费分校：东城分校");
        assertNotShown("缴费分校：西城分校");
        pick("tv_activity_payment_notice_state_select", "超时自发");
        assertShows("缴费分校：南城分校", "发起时间：2024-06-01");
        assertNotShown("缴费分校：东城分校");
        // nothing unsent in view: no select-all and no send button
        assertEquals(View.GONE, visibility("rl_activity_payment_notice_ok_layout"));
        pick("tv_activity_payment_notice_state_select", "全部");
        assertShows("缴费分校：东城分校", "缴费分校：西城分校", "缴费分校：南城分校");
    }

    /** The number on the home screen's 缴费通知 button. */
    private String badge() {
        assertShows("缴费通知");
        View button = app.find("缴费通知");
        TextView badge = ((View) button.getParent()).findViewById(com.dalravan.tt.activity.R.id.tv_item_list_gallery_child_num);
        // A hidden badge counts as empty, whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
