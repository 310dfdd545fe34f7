/*
 * Queries one school's transferred students, follows a class row to its call records, and opens a
 * record's screenshot in the zoom screen. It also uploads a new call screenshot. The upload test
 * writes a small PNG into a temporary folder and hands it back as the image picker's result, so no
 * picker screen runs. The test then checks that the upload shows once in the details and that a
 * second upload is refused.
 */
package com.dalravan.tt.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalravan.tt.activity.TransferStudentSummaryActivity;
import com.dalravan.tt.activity.TransferStudentSummaryDetailsActivity;
import com.dalravan.tt.activity.TransferStudentSummaryUploadActivity;
import com.dalravan.tt.activity.ZoomImageViewActivity;
import com.mx.imgpicker.builder.MXPickerBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** 异动学员汇总 (5012): a school's transferred students, their call records and an uploaded call screenshot. */
public class TransferStudentSummaryTest extends StudentsTestBase {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, picture included.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSchoolsTransferredStudentsAndTheirCallRecordsWithScreenshots() {
        openFromHome("异动学员汇总");
        assertForeground(TransferStudentSummaryActivity.class);
        // two schools: the user picks one before anything is queried
        tapLater("tv_activity_transfer_student_summary_inquire_about");
        assertToast("请选择分校");

        pick("tv_activity_transfer_student_summary_school", "东城分校");
        assertShows("刘小宇", "陈小雨", "启蒙一班", "启蒙二班");
        assertNotShown("孙小萌");

        tapInRow("启蒙一班", "tv_item_list_transfer_student_summary_details");
        assertForeground(TransferStudentSummaryDetailsActivity.class);
        assertShows("2024-06-03", "2024-06-10", "125");
        tapInRow("2024-06-03", "tv_item_list_transfer_student_summary_details_upload_pic");
        ZoomImageViewActivity zoom = assertForeground(ZoomImageViewActivity.class);
        // The zoom screen gets the image's address through the headerUrl extra.
        assertEquals("https://www.school-platform.example/upload/transacte/8101-0603.png", zoom.getIntent().getStringExtra("headerUrl"));
    }

    @Test
    public void anUploadedCallScreenshotShowsInTheStudentsDetailsOnce() throws IOException {
        openFromHome("异动学员汇总");
        pick("tv_activity_transfer_student_summary_school", "东城分校");
        tapInRow("启蒙二班", "tv_item_list_transfer_student_summary_upload_pic");
        TransferStudentSummaryUploadActivity upload = assertForeground(TransferStudentSummaryUploadActivity.class);

        tapLater("rl_activity_transfer_student_summary_upload_pic");
        app.tap("相册");
        // The picker's result is delivered after the album option is chosen, just as the screen
        // would receive it.
        choose(upload, picture("call.png"));
        app.type("et_activity_transfer_student_summary_upload_minute", "2");
        app.type("et_activity_transfer_student_summary_upload_second", "5");
        // The call date is read before saving so that the details can be checked against it.
        String date = text("tv_activity_transfer_student_summary_upload_call_date");
        tapLater("tv_activity_transfer_student_summary_upload_save");
        assertToast("上传成功");
        assertForeground(TransferStudentSummaryActivity.class);

        tapInRow("启蒙二班", "tv_item_list_transfer_student_summary_details");
        assertForeground(TransferStudentSummaryDetailsActivity.class);
        // 2 minutes and 5 seconds are stored as 2 × 60 + 5 = 125 seconds, shown next to the call
        // date read before saving.
        assertShows("2024-06-05", "300", date, "125");

        // the student's record for this teacher is in: a second one is refused with the server's message
        app.back();
        tapInRow("启蒙二班", "tv_item_list_transfer_student_summary_upload_pic");
        tapLater("tv_activity_transfer_student_summary_upload_save");
        // The second upload is refused, and the upload screen stays open.
        assertToast("该学员的通话截图已上传");
        assertForeground(TransferStudentSummaryUploadActivity.class);
    }

    private File picture(String name) throws IOException {
        File file = folder.newFile(name);
        // A 60 × 40 solid green bitmap is enough to make a valid PNG file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The image picker (the system's, through the MXPickerBuilder stand-in) hands back the chosen file. */
    private void choose(Activity screen, File file) {
        // receiveResult finds the started activity whose intent equals this one, so this intent is
        // built exactly as the screen builds its own request.
        Intent asked = new MXPickerBuilder().setMaxSize(1).createIntent(screen);
        // putStringArrayListExtra takes an ArrayList, so the single path is wrapped in one.
        Intent chosen = new Intent().putStringArrayListExtra(MXPickerBuilder.EXTRA_PICKER_RESULT,
                new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, chosen);
        app.settle(500);
    }
}
