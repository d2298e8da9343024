package org.beltavio.wanmenmid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.beltavio.wanmenmid.activity.MainActivity;
import org.beltavio.wanmenmid.activity.SplashActivity;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.CCDownloaderMap;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import courseserver.CourseServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the course server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PASSWORD = "secret1";
    protected static CourseServer server;
    private static int users;

    @Before
    public void startServer() {
        if (server == null) {
            server = CourseServer.start(0);
        }
        try {
            pointAt(server.url());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        TokenUtil.token = "";
    }

    /**
     * ButterKnife's @OnClick listeners share one static switch that a click turns off and a runnable posted
     * to the main looper turns on again: run it, or the next test's first such click is dropped.
     */
    @After
    public void runPostedClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at another server address (a new RetrofitApiFactory reads it). */
    protected static void pointAt(String url) throws Exception {
        System.setProperty("server.path", url);
        java.lang.reflect.Field instance = RetrofitApiFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Signs a new user up on the course server and logs in through the app's own UserPresenter,
     * as the login screen does; returns the user's name (its email is name@mail.example).
     */
    protected static String logIn() {
        String name = "user" + (++users);
        IUserPresenter userPresenter = PresenterFactory.getInstance().getUserPresenter();
        final Object[] created = new Object[1];
        userPresenter.signUp(name + "@mail.example", null, name, PASSWORD, null)
                .subscribe(user -> created[0] = user, e -> created[0] = e);
        waitFor(() -> created[0] != null);
        userPresenter.login(name, PASSWORD).subscribe(response -> { }, e -> { });
        waitFor(() -> userPresenter.loadCurrentUserFromDB() != null);
        return name;
    }

    /** Signs an account up on the course server through the app's UserPresenter, without logging in. */
    protected static void signUp(String name, String email, String mobile, String password) {
        final Object[] created = new Object[1];
        PresenterFactory.getInstance().getUserPresenter().signUp(email, mobile, name, password, null)
                .subscribe(user -> created[0] = user, e -> created[0] = e);
        waitFor(() -> created[0] != null);
        assertTrue(String.valueOf(created[0]), created[0] instanceof User);
    }

    /** The HTTP status the course server answers a password login with (a 200 logs the user in, as the app does). */
    protected static int loginCode(String name, String password) {
        int[] code = new int[1];
        PresenterFactory.getInstance().getUserPresenter().login(name, password)
                .subscribe(response -> code[0] = response.code(), e -> code[0] = -1);
        waitFor(() -> code[0] != 0);
        return code[0];
    }

    /** Runs the app from its launcher, SplashActivity, on to the main screen. */
    protected static MainActivity startFromLauncher() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        MainActivity main = follow(splash.get(), MainActivity.class);
        // the system destroys the finished splash, which stops its 8 s timeout from opening the main screen again
        splash.destroy();
        return main;
    }

    /** Taps a view and runs what the tap posted: ButterKnife's debounced click listeners take the next tap only after that. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on, until the condition holds (requests run on RxJava's io threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Singletons that outlive a test, where a real process would start without them: the download maps
     * (the downloads of earlier tests are paused; both maps are read again from the new Realm) and the
     * event bus (the screens of earlier tests, never destroyed, would still take its events).
     */
    protected static void freshProcessState() {
        CCDownloaderMap.getInstance().destroyAll();
        try {
            java.lang.reflect.Field instance = CCDownloadInfoMap.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view whose text is {@code text}, or null. */
    protected static TextView textView(View root, String text) {
        return findText(root, text, true);
    }

    /** The text view showing exactly this text under the view, shown or not, or null. */
    protected static TextView findText(View root, String text) {
        return findText(root, text, false);
    }

    private static TextView findText(View view, String text, boolean shown) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (!shown || view.isShown())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view holding it gets the click. */
    protected static void tap(View root, String text) {
        View view = textView(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Taps the row holding the view (its nearest ancestor that takes clicks), as a user's finger would. */
    protected static void clickRow(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
