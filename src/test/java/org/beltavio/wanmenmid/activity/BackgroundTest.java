/*
 * Drives the splash screen into the main screen and checks the work the main screen does on
 * entering and on leaving. Two finished download records are stored first, but only one has a
 * media file on disk. Entering must start CCDownloadInfoUpdateService, drop the record whose file
 * is missing, keep the other, and log the ZhugeSDK init. Leaving must write a download held only
 * in CCDownloadInfoMap to Realm, stop the same service and log a flush. The helpers build records,
 * count stored rows by title, scan the captured log and compare a service intent's component.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.bokecc.sdk.mobile.download.Downloader;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.CCDownloadInfoUpdateService;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTestBase {

    @Test
    public void mainScreenRunsTheBackgroundWorkOnEnterAndOnExit() throws Exception {
        // Storage must be mounted before the media file is created, because the kept record
        // differs from the removed one only in having its file on disk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.createCCMediaFile("CCKEPT0001-10").createNewFile();
        PresenterFactory.getInstance().getCCPresenter()
                .saveDownloadInfo2DB(Arrays.asList(info("CCKEPT0001-10"), info("CCGONE0001-10"))); // the second one's file is gone
        Application app = RuntimeEnvironment.getApplication();

        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash screen starts the main screen later, so the test polls for the started intent
        // and then builds MainActivity from that same intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();

        // getNextStartedService pops the earliest started service, so the update service has to be
        // the first one the app starts.
        assertService(CCDownloadInfoUpdateService.class, shadowOf(app).getNextStartedService());
        // The cleanup has not finished when setup returns, so the test polls for the removal
        // instead of asserting it at once.
        waitFor(() -> stored("CCGONE0001-10") == 0);
        assertEquals(1, stored("CCKEPT0001-10"));
        assertTrue(logged("ZhugeSDK", "init "));

        // a download the app knows only in memory when it closes
        CCDownloadInfoMap.getInstance().add(info("CCMEMORY01-20"));
        // Pausing, stopping and destroying in lifecycle order runs the exit path that saves the
        // in-memory download.
        main.pause().stop().destroy();
        waitFor(() -> stored("CCMEMORY01-20") == 1);
        assertService(CCDownloadInfoUpdateService.class, shadowOf(app).getNextStoppedService());
        assertTrue(logged("ZhugeSDK", "flush "));
    }

    /**
     * Builds a finished record whose video id FileUtil derives from the title, so it matches the
     * media file created under that title.
     */
    private static CCDownloadInfo info(String title) {
        CCDownloadInfo info = new CCDownloadInfo();
        info.setTitle(title);
        info.setVideoId(FileUtil.getVideoId(title));
        info.setStatus(Downloader.FINISH);
        return info;
    }

    private static int stored(String title) {
        return Realm.getDefaultInstance().where(CCDownloadInfo.class).equalTo("title", title).findAll().size();
    }

    /**
     * Matches on a message prefix, because the logged init and flush lines carry more text after
     * the word.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static void assertService(Class<?> service, Intent intent) {
        assertEquals(service.getName(), intent.getComponent().getClassName());
    }
}
