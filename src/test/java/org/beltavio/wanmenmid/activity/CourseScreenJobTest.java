package org.beltavio.wanmenmid.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.bean.Part;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen: every topic and part row of a course is laid out.
@Config(qualifiers = "w360dp-h1280dp")
public class CourseScreenJobTest extends AppTestBase {

    private PartActivity part;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void leaveCourseScreen() {
        // Activities are never paused here: a course screen of an earlier test would still take the bus's events.
        if (part != null && EventBus.getDefault().isRegistered(part)) {
            EventBus.getDefault().unregister(part);
        }
    }

    @Test
    public void hotCourseOpensCourseScreenWithHeaderBooksTopicsPartsAndPlaysAPart() {
        logIn();
        part = openHotCourse(startFromLauncher(), "函数与导数");

        assertEquals("函数与导数", part.getSupportActionBar().getTitle());
        waitFor(() -> findText(part.flContainerPart, "1.2 第2节") != null);
        assertNotNull(findText(part.flContainerPart, "第1章 函数与导数入门"));
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CC50C44347"));

        clickRow(findText(part.flContainerPart, "第2章 函数与导数提高"));
        waitFor(() -> findText(part.flContainerPart, "2.1 第1节") != null);
        assertEquals(2, Realm.getDefaultInstance().where(Part.class).equalTo("topicId", 2112).findAll().size());
        clickRow(findText(part.flContainerPart, "2.1 第1节"));
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CC7EEF0431"));
        assertNull(shadowOf(part).getNextStartedActivity());

        part.tabLayout.getTabAt(1).select();
        waitFor(() -> findText(part.recyclerViewBook, "李老师") != null && findText(part.recyclerViewBook, "《函数与导数》习题集") != null);
        assertTrue(findText(part.recyclerViewBook, "¥99").isShown());
        assertNotNull(findText(part.recyclerViewBook, "《函数与导数》教材"));
        assertEquals(2, Realm.getDefaultInstance().where(Book.class).equalTo("courseId", 211).findAll().size());
    }

    @Test
    public void loggedOutUserPlaysOnlyTheFirstTopicAndIsSentToLoginOtherwise() {
        part = openCourse(211, "函数与导数");
        waitFor(() -> findText(part.flContainerPart, "1.2 第2节") != null);

        clickRow(findText(part.flContainerPart, "1.2 第2节"));
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CCEEFBBCF8"));
        assertNull(shadowOf(part).getNextStartedActivity());

        clickRow(findText(part.flContainerPart, "第2章 函数与导数提高"));
        waitFor(() -> findText(part.flContainerPart, "2.1 第1节") != null);
        clickRow(findText(part.flContainerPart, "2.1 第1节"));
        assertEquals(LoginActivity.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(part.videoView).getVideoURIString().contains("CCEEFBBCF8"));

        downloadButton("1.1 第1节").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidCourseKeepsDownloadsLocked() {
        logIn();
        part = openCourse(211, "函数与导数");
        waitFor(() -> findText(part.flContainerPart, "1.1 第1节") != null);
        // Both ownership answers are in: the header offers the course for sale, and the check (throttled 1 s) has come back.
        part.tabLayout.getTabAt(1).select();
        waitFor(() -> findText(part.recyclerViewBook, "¥99") != null);
        long checked = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > checked);
        part.tabLayout.getTabAt(0).select();

        downloadButton("1.1 第1节").performClick();
        waitFor(() -> true);
        assertEquals("购买套餐即可开通下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private View downloadButton(String partName) {
        return ((View) findText(part.flContainerPart, partName).getParent()).findViewById(R.id.btn_download);
    }

    /** Opens the course screen as a course row does. */
    private static PartActivity openCourse(int courseId, String name) {
        final Intent[] started = new Intent[1];
        PartActivity.openThisActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, courseId, name, null, 99);
        return launch(PartActivity.class, started[0]);
    }

    /** Taps a hot course on the home tab. */
    private static PartActivity openHotCourse(MainActivity main, String name) {
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, name) != null);
        clickRow(findText(root, name));
        return follow(main, PartActivity.class);
    }

    /** Clicks the row holding the view: its nearest ancestor that takes clicks. */
    private static void clickRow(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
