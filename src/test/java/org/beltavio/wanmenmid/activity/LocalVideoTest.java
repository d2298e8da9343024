/*
 * Tests the local videos screen over a logged-in user whose device already holds two finished
 * downloads of course 211, each with a Realm record and a file. The first page lists courses with
 * video counts, and tapping a course shows its videos. Tapping a video plays its local file full
 * screen. Edit mode selects videos and deletes their records, files and in-memory entries. Edit
 * mode opens only while a course's videos are shown, and Back first leaves the videos before it
 * closes the screen. A check must stay with its video when rows are rebound on holders that showed
 * other videos.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.bean.DownloadedCourse;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalVideoTest extends AppTestBase {

    /**
     * Titles are the video id plus the definition, and 10 matches the definition stored by
     * storeDownloadedVideo.
     */
    private static final String FIRST = "CC50C44347-10";
    private static final String SECOND = "CCEEFBBCF8-10";

    /** A logged-in user whose device holds two finished downloads of course 211. */
    @Before
    public void twoDownloadedVideos() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshProcessState();
        logIn();
        storeDownloadedVideo(FIRST, "1.1 第1节", Downloader.FINISH);
        storeDownloadedVideo(SECOND, "1.2 第2节", Downloader.FINISH);
        // Without a downloaded-course row, the first page would have no course to list the two
        // videos under.
        DownloadedCourse course = new DownloadedCourse();
        course.setCourseId(211);
        course.setCourseName("函数与导数");
        PresenterFactory.getInstance().getDownloadedCoursePresenter().saveDownloadedCourse2db(Collections.singletonList(course));
    }

    @Test
    public void drawerLocalVideosListsCoursesThenVideosPlaysOneAndDeletesAllInEditMode() {
        MainActivity main = startFromLauncher();
        // Opens local videos from the drawer menu the way a tap on its item would.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_local_vedio, 0);
        LocalVideoActivity local = follow(main, LocalVideoActivity.class);

        waitFor(() -> findText(local.viewpager, "函数与导数") != null);
        assertEquals("2", ((TextView) ((View) findText(local.viewpager, "函数与导数").getParent())
                .findViewById(R.id.video_num)).getText().toString());
        tapAsTheListReloads(local, "函数与导数");
        // A tap that lands while the list is reloading opens nothing, so the course level is still
        // shown.
        assertNull(findText(local.viewpager, "1.1 第1节"));
        clickRow(findText(local.viewpager, "函数与导数"));
        waitFor(() -> findText(local.viewpager, "1.2 第2节") != null);

        tapAsTheListReloads(local, "1.1 第1节");
        // A video tap during a reload likewise starts no player.
        assertNull(shadowOf(local).getNextStartedActivity());
        clickRow(findText(local.viewpager, "1.1 第1节"));
        CCMediaFullScreenActivity player = follow(local, CCMediaFullScreenActivity.class);
        // The player gets a file URI for the video's media file, not a server address.
        assertEquals(Uri.fromFile(FileUtil.createCCMediaFile(FIRST)).toString(), shadowOf(player.videoView).getVideoURIString());

        MenuItem edit = clickEdit(local);
        assertEquals("取消", edit.getTitle().toString());
        // Entering edit mode changes the action to 取消 and shows the bottom delete bar.
        assertTrue(local.findViewById(R.id.rl_container_bottom).isShown());
        clickRow(local.findViewById(R.id.select_all_downloaded));
        // Select all checks both videos, so the button counts 2.
        assertEquals("删除(2)", ((TextView) local.findViewById(R.id.delete_all_downloaded)).getText().toString());
        clickRow(local.findViewById(R.id.delete_all_downloaded));

        assertNull(findText(local.viewpager, "1.1 第1节"));
        assertNull(findText(local.viewpager, "1.2 第2节"));
        assertFalse(FileUtil.isCCMediaFileExist(FIRST));
        assertFalse(FileUtil.isCCMediaFileExist(SECOND));
        // Deleting also removes the download from CCDownloadInfoMap, not only its row and file.
        assertNull(CCDownloadInfoMap.getInstance().get(FIRST));
    }

    @Test
    public void editModeWaitsForACoursesVideosAndDeleteTakesOnlyTheCheckedOne() {
        LocalVideoActivity local = launch(LocalVideoActivity.class, null);
        waitFor(() -> findText(local.viewpager, "函数与导数") != null);
        // At course level edit mode does not start, and the action keeps reading 编辑.
        assertEquals("编辑", clickEdit(local).getTitle().toString());

        clickRow(findText(local.viewpager, "函数与导数"));
        waitFor(() -> findText(local.viewpager, "1.2 第2节") != null);
        assertEquals("取消", clickEdit(local).getTitle().toString());
        // The checkbox sits in the row that holds the text's parent, two levels up from the text.
        CheckBox second = (CheckBox) ((View) findText(local.viewpager, "1.2 第2节").getParent().getParent())
                .findViewById(R.id.checkbox);
        second.performClick();
        clickRow(local.findViewById(R.id.delete_all_downloaded));

        assertNotNull(findText(local.viewpager, "1.1 第1节"));
        assertNull(findText(local.viewpager, "1.2 第2节"));
        assertTrue(FileUtil.isCCMediaFileExist(FIRST));
        assertFalse(FileUtil.isCCMediaFileExist(SECOND));

        // The first Back goes from the videos to the courses and leaves edit mode. The second Back
        // closes the screen.
        local.onBackPressed();
        waitFor(() -> textView(local.viewpager, "函数与导数") != null);
        assertNull(textView(local.viewpager, "1.1 第1节"));
        assertEquals("编辑", ((Toolbar) local.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).getTitle().toString());
        local.onBackPressed();
        assertTrue(local.isFinishing());
    }

    /** On a screen tall enough for six rows, leaving edit mode rebinds rows on holders that showed others. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aCheckStaysOnItsVideoWhenEditModeIsLeft() throws IOException {
        // With FIRST and SECOND, this gives six finished videos, 1.1 to 1.6, and six paused ones,
        // 2.1 to 2.6, so each list fills six rows.
        for (int i = 1; i <= 6; i++) {
            if (i > 2) {
                storeDownloadedVideo("CC0000000" + i + "-10", "1." + i + " 第" + i + "节", Downloader.FINISH);
            }
            storeDownloadedVideo("CC0000001" + i + "-10", "2." + i + " 第" + i + "节", Downloader.PAUSE);
        }
        LocalVideoActivity local = launch(LocalVideoActivity.class, null);
        waitFor(() -> findText(local.viewpager, "函数与导数") != null);
        clickRow(findText(local.viewpager, "函数与导数"));
        waitFor(() -> findText(local.viewpager, "1.6 第6节") != null);
        clickEdit(local);
        ((View) findText(local.viewpager, "1.1 第1节").getParent().getParent()).findViewById(R.id.checkbox).performClick();
        // Leaving and entering edit mode again rebinds the rows, and the count must still be 1 for
        // the video checked before.
        clickEdit(local);
        clickEdit(local);
        assertEquals("删除(1)", ((TextView) local.findViewById(R.id.delete_all_downloaded)).getText().toString());

        // Page 1 holds the paused downloads, so the same check is repeated on the downloading
        // list.
        local.viewpager.setCurrentItem(1);
        waitFor(() -> textView(local.viewpager, "2.6 第6节") != null);
        clickEdit(local);
        ((View) findText(local.viewpager, "2.1 第1节").getParent().getParent()).findViewById(R.id.checkbox).performClick();
        clickEdit(local);
        clickEdit(local);
        assertEquals("删除(1)", ((TextView) local.findViewById(R.id.delete_all_downloading)).getText().toString());
    }

    /** Taps the row in the frame where a finished download reloads the list, before it is laid out again. */
    private static void tapAsTheListReloads(LocalVideoActivity local, String text) {
        // The list listens for this broadcast. runOneTask runs a single queued main-thread task,
        // so the tap lands before the list is laid out again.
        local.sendBroadcast(new Intent("demo.service.downloaded"));
        shadowOf(Looper.getMainLooper()).runOneTask();
        clickRow(findText(local.viewpager, text));
    }

    private static MenuItem clickEdit(LocalVideoActivity local) {
        Toolbar toolbar = local.findViewById(R.id.toolbar);
        // Triggers the edit item's handler, then returns the item so callers can read its new
        // title.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        waitFor(() -> true);
        return toolbar.getMenu().findItem(R.id.action_edit);
    }

    /** A download as the download service leaves it: its record and its file. */
    private static void storeDownloadedVideo(String title, String partName, int status) throws IOException {
        CCDownloadInfo info = new CCDownloadInfo();
        info.setTitle(title);
        info.setVideoId(FileUtil.getVideoId(title));
        info.setDefinition(10);
        info.setDefinitionText("清晰");
        info.setStatus(status);
        // Progress is set to 100 whatever the status, so paused records differ from finished ones
        // only in status.
        info.setProgress(100);
        info.setFileSizeText("0.10 M");
        info.setCourseId(211);
        info.setTopicName("第1讲");
        info.setPartName(partName);
        PresenterFactory.getInstance().getCCPresenter().saveDownloadInfo2DB(Collections.singletonList(info));
        File file = FileUtil.createCCMediaFile(title);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1000 zero bytes are enough for the file to exist and to play from, since nothing
            // checks its content.
            out.write(new byte[1000]);
        }
    }
}
