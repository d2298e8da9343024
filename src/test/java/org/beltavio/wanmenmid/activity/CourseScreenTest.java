/*
 * Tests the course screen, PartActivity: its topic and part rows, video playback by CC video id,
 * the books tab, and the rules for login, ownership and downloads. Each test sets the part field,
 * and the downloadButton and waitForOwnership helpers read the screen from it. Robolectric only
 * records service starts, so runStartedService and nextStartedService pull the recorded intents
 * and run the services by hand. A download goes from the button, through the definition dialog, to
 * a Realm record in WAIT state. The download service then fills the media file and the record
 * reaches FINISH. The local videos screen then shows the video as finished.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.bean.DownloadedCourse;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.service.CCDownloadInfoUpdateService;
import org.beltavio.wanmenmid.service.CCDownloadService;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen: every topic and part row of a course is laid out.
@Config(qualifiers = "w360dp-h1280dp")
public class CourseScreenTest extends AppTestBase {

    /**
     * Set by each test before it calls downloadButton or waitForOwnership.
     */
    private PartActivity part;

    @Before
    public void freshDevice() {
        // Downloads write to external storage, so it is mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshProcessState();
    }

    @Test
    public void hotCourseOpensCourseScreenWithHeaderBooksTopicsPartsAndPlaysAPart() {
        logIn();
        part = openHotCourse(startFromLauncher(), "函数与导数");

        assertEquals("函数与导数", part.getSupportActionBar().getTitle());
        // The last part of the first topic showing means the first topic is fully expanded.
        waitFor(() -> findText(part.flContainerPart, "1.2 第2节") != null);
        assertNotNull(findText(part.flContainerPart, "第1章 函数与导数入门"));
        // Opening the screen plays the first part at once, and its CC video id is in the video
        // URI.
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CC50C44347"));

        // Tapping a closed topic header loads its parts from the server and stores them in Realm,
        // which is where the two rows for topic 2112 come from.
        clickRow(findText(part.flContainerPart, "第2章 函数与导数提高"));
        waitFor(() -> findText(part.flContainerPart, "2.1 第1节") != null);
        assertEquals(2, Realm.getDefaultInstance().where(Part.class).equalTo("topicId", 2112).findAll().size());
        clickRow(findText(part.flContainerPart, "2.1 第1节"));
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CC7EEF0431"));
        // A logged-in user can play a part outside the first topic without being sent to login.
        assertNull(shadowOf(part).getNextStartedActivity());

        part.tabLayout.getTabAt(1).select();
        waitFor(() -> findText(part.recyclerViewBook, "李老师") != null && findText(part.recyclerViewBook, "《函数与导数》习题集") != null);
        // The ¥99 price row is shown because this user has not bought the course.
        assertTrue(findText(part.recyclerViewBook, "¥99").isShown());
        assertNotNull(findText(part.recyclerViewBook, "《函数与导数》教材"));
        assertEquals(2, Realm.getDefaultInstance().where(Book.class).equalTo("courseId", 211).findAll().size());
    }

    @Test
    public void loggedOutUserPlaysOnlyTheFirstTopicAndIsSentToLoginOtherwise() {
        part = openCourse(211, "函数与导数");
        waitFor(() -> findText(part.flContainerPart, "1.2 第2节") != null);

        clickRow(findText(part.flContainerPart, "1.2 第2节"));
        // Parts of the first topic play even when logged out.
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CCEEFBBCF8"));
        assertNull(shadowOf(part).getNextStartedActivity());

        clickRow(findText(part.flContainerPart, "第2章 函数与导数提高"));
        waitFor(() -> findText(part.flContainerPart, "2.1 第1节") != null);
        clickRow(findText(part.flContainerPart, "2.1 第1节"));
        // A part outside the first topic sends a logged-out user to LoginActivity, and the video
        // already playing is left unchanged.
        assertEquals(LoginActivity.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CCEEFBBCF8"));

        // Downloading needs a login even for a first-topic part.
        downloadButton("1.1 第1节").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidCourseKeepsDownloadsLocked() {
        logIn();
        part = openCourse(211, "函数与导数");
        waitFor(() -> findText(part.flContainerPart, "1.1 第1节") != null);
        // Both ownership answers are in: the header offers the course for sale, and the check has come back (it logs its status).
        part.tabLayout.getTabAt(1).select();
        waitFor(() -> findText(part.recyclerViewBook, "¥99") != null);
        // Once both answers are in, the toast below reflects the real ownership state, not a check
        // still under way.
        waitFor(() -> !ShadowLog.getLogsForTag("checkUserCourse").isEmpty());
        part.tabLayout.getTabAt(0).select();

        downloadButton("1.1 第1节").performClick();
        waitFor(() -> true);
        // An unpaid course answers a download tap with a toast only: no definition dialog and no
        // service start.
        assertEquals("购买套餐即可开通下载", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void paidCourseDownloadsAPartWithProgressIntoTheDownloadedList() {
        String name = logIn();
        // The purchase is recorded on the server before the app starts, so the ownership check
        // unlocks downloads.
        server.recordPurchase(name, "course", 211);
        MainActivity main = startFromLauncher();
        // Entering the home screen starts the update service, so it is run here. The tests that
        // skip the home screen create it directly.
        runStartedService(CCDownloadInfoUpdateService.class);
        part = openHotCourse(main, "函数与导数");
        waitForOwnership();

        // Picking 清晰 gives a record titled with the -10 suffix, while 高清 in the other tests gives
        // -20.
        chooseDefinition(downloadButton("1.1 第1节"), "清晰");
        CCDownloadInfo info = storedDownload("CC50C44347-10");
        assertEquals(Downloader.WAIT, info.getStatus());
        assertEquals(211, info.getCourseId());
        assertEquals("第1讲", info.getTopicName());
        // Queuing a download also stores the course as a downloaded course, one row for course
        // 211.
        assertEquals(1, Realm.getDefaultInstance().where(DownloadedCourse.class).equalTo("courseId", 211).findAll().size());
        // A queued part's button stops taking taps, so the same part cannot be queued twice.
        assertFalse(downloadButton("1.1 第1节").isClickable());

        // Choosing a definition starts the download service, which only runs once this call builds
        // it.
        runStartedService(CCDownloadService.class);
        waitFor(() -> info.getStatus() == Downloader.FINISH);
        assertEquals(100, info.getProgress());
        assertEquals("0.10 M", info.getFileSizeText());
        // The -10 download ends as a 102000-byte file, and its size text reads 0.10 M.
        assertEquals(102000, FileUtil.createCCMediaFile("CC50C44347-10").length());

        part.findViewById(R.id.btn_my_local_video).performClick();
        LocalVideoActivity local = follow(part, LocalVideoActivity.class);
        waitFor(() -> findText(local.viewpager, "函数与导数") != null);
        // The first page lists downloaded courses with their video count, which is 1 after this
        // one download.
        assertEquals("1", ((TextView) ((View) findText(local.viewpager, "函数与导数").getParent()).findViewById(R.id.video_num)).getText().toString());
        local.viewpager.setCurrentItem(1);
        waitFor(() -> true);
        // Page 1 lists downloads still in progress, so the finished part no longer appears there.
        assertNull(findText(local.viewpager, "1.1 第1节"));
    }

    @Test
    public void aDownloadPausesAndResumesFromTheDownloadingList() throws Exception {
        String name = logIn();
        server.recordPurchase(name, "course", 211);
        Robolectric.buildService(CCDownloadInfoUpdateService.class).create();
        part = openCourse(211, "函数与导数");
        waitForOwnership();
        chooseDefinition(downloadButton("1.1 第1节"), "高清");
        CCDownloadInfo info = storedDownload("CC50C44347-20");

        // A server that takes the video request and never answers keeps the download running.
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + silent.getLocalPort());
            runStartedService(CCDownloadService.class);
            waitFor(() -> info.getStatus() == Downloader.DOWNLOAD);

            part.findViewById(R.id.btn_my_local_video).performClick();
            LocalVideoActivity local = follow(part, LocalVideoActivity.class);
            local.viewpager.setCurrentItem(1);
            waitFor(() -> findText(local.viewpager, "1.1 第1节") != null);
            // Tapping a running download's row pauses it, and that tap starts the download service
            // again, so the service must be run once more.
            clickRow(findText(local.viewpager, "1.1 第1节"));
            runStartedService(CCDownloadService.class);
            waitFor(() -> info.getStatus() == Downloader.PAUSE);

            // The address goes back to the real server before resuming, so the resumed download
            // can complete.
            pointAt(server.url());
            clickRow(findText(local.viewpager, "1.1 第1节"));
            runStartedService(CCDownloadService.class);
            waitFor(() -> info.getStatus() == Downloader.FINISH);
            // The -20 download ends at 204000 bytes, twice the -10 size.
            assertEquals(204000, FileUtil.createCCMediaFile("CC50C44347-20").length());
            // A finished download drops out of the downloading list.
            waitFor(() -> findText(local.viewpager, "1.1 第1节") == null);
        }
    }

    @Test
    public void twoDownloadsQueuedOnOneServiceEachFinishWithTheirOwnProgress() {
        String name = logIn();
        server.recordPurchase(name, "course", 211);
        Robolectric.buildService(CCDownloadInfoUpdateService.class).create();
        part = openCourse(211, "函数与导数");
        waitForOwnership();
        chooseDefinition(downloadButton("1.1 第1节"), "高清");
        chooseDefinition(downloadButton("1.2 第2节"), "高清");
        CCDownloadInfo first = storedDownload("CC50C44347-20");
        CCDownloadInfo second = storedDownload("CCEEFBBCF8-20");

        // the running service takes the second start too, as the system hands it queued intents
        Robolectric.buildService(CCDownloadService.class, nextStartedService(CCDownloadService.class)).create()
                .startCommand(0, 1).withIntent(nextStartedService(CCDownloadService.class)).startCommand(0, 2);
        waitFor(() -> first.getStatus() == Downloader.FINISH && second.getStatus() == Downloader.FINISH);
        assertEquals(100, first.getProgress());
        assertEquals(100, second.getProgress());
    }

    /** Waits until the header shows the course as owned (no price row), which unlocks downloads. */
    private void waitForOwnership() {
        waitFor(() -> findText(part.flContainerPart, "1.1 第1节") != null);
        part.tabLayout.getTabAt(1).select();
        waitFor(() -> findText(part.recyclerViewBook, "李老师") != null);
        // The price row is hidden only when the course is owned, and downloads stay locked without
        // that.
        assertFalse(part.recyclerViewBook.findViewById(R.id.rl_container_price).isShown());
        // Switches back to the parts tab, because the download buttons are in the part rows.
        part.tabLayout.getTabAt(0).select();
        waitFor(() -> true);
    }

    /** Taps a part's download button and picks a definition in the dialog the CC definitions fill. */
    private static void chooseDefinition(View downloadButton, String label) {
        downloadButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // The dialog's items are the definition labels, so the match is by equals. If no label
            // matches, nothing is picked and storedDownload fails afterwards.
            if (label.equals(dialog.getListView().getItemAtPosition(i))) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        waitFor(() -> true);
    }

    private static CCDownloadInfo storedDownload(String title) {
        // findFirst returns null when the definition was not picked or the download was refused,
        // and the message names the missing title.
        CCDownloadInfo info = Realm.getDefaultInstance().where(CCDownloadInfo.class).equalTo("title", title).findFirst();
        assertNotNull("no download record " + title, info);
        return info;
    }

    /** Runs the next started service of this class as the system would. */
    private static void runStartedService(Class<? extends android.app.Service> clazz) {
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as a first start
        // would.
        Robolectric.buildService(clazz, nextStartedService(clazz)).create().startCommand(0, 1);
    }

    /**
     * Drops started services of other classes until one of the wanted class comes up, and fails
     * when the queue runs empty first.
     */
    private static Intent nextStartedService(Class<? extends android.app.Service> clazz) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + clazz.getSimpleName() + " started", intent);
        } while (!clazz.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private View downloadButton(String partName) {
        // A part row holds both its name and its download button, so the button is found from the
        // name's parent.
        return ((View) findText(part.flContainerPart, partName).getParent()).findViewById(R.id.btn_download);
    }

    /** Opens the course screen as a course row does, from a bare screen (no home tab running). */
    private static PartActivity openCourse(int courseId, String name) {
        // A bare Activity stands as the caller, so the home screen and its services never start.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PartActivity.openThisActivity(from, courseId, name, null, 99);
        return follow(from, PartActivity.class);
    }

    /** Taps a hot course on the home tab. */
    private static PartActivity openHotCourse(MainActivity main, String name) {
        // Searches the whole window, because hot courses sit deep inside the home tab's views.
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, name) != null);
        clickRow(findText(root, name));
        return follow(main, PartActivity.class);
    }
}
