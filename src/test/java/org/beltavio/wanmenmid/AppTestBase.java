package org.beltavio.wanmenmid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import courseserver.CourseServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the course server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static CourseServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = CourseServer.start(0);
            System.setProperty("server.path", server.url());
        }
        TokenUtil.token = "";
    }

    /** Runs the main looper until the condition holds (requests run on RxJava's io threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed main-thread work run (e.g. the splash screen's 2 s delay). */
    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(clazz) : Robolectric.buildActivity(clazz, intent);
        return controller.setup().get();
    }

    /** Launches the activity that {@code from} started, checking that it is {@code clazz}. */
    protected static <T extends Activity> T follow(Activity from, Class<T> clazz) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(clazz.getName(), next.getComponent().getClassName());
        return launch(clazz, next);
    }
}
