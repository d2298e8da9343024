/*
 * Tests the subscribed-course screen. subscribe creates subscriptions through the app's presenter
 * and waits for each one's log entry, so they exist on the server before the screen loads. The
 * toolbar's edit action toggles the bottom bar and the row checkboxes, and the delete button
 * removes the ticked courses on the server. row forces a measure and layout of the list so that
 * view holders exist before one is looked up. Without an answer, the screen shows the stored list;
 * with the token cleared, it shows a toast.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.UserCourseRVAdapter;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserCourseActivityTest extends AppTestBase {

    @Test
    public void listsSubscribedCoursesAndDeletesTheSelectedOnesOnTheServer() {
        logIn();
        subscribe(211, 213);
        UserCourseActivity screen = launch(UserCourseActivity.class, null);
        // Courses appear in the order they were subscribed: 211, then 213.
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("函数与导数", title(screen, 0));
        assertEquals("立体几何", title(screen, 1));

        toggleEditMode(screen);
        assertEquals(View.VISIBLE, screen.rlContainerBottom.getVisibility());
        screen.deleteAll.performClick();
        // Deleting with nothing ticked only shows a toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true); // a user's next tap comes frames later (ButterKnife ignores taps until then)

        row(screen, 0).findViewById(R.id.checkbox).performClick();
        // The button label counts the ticked rows.
        assertEquals("删除(1)", screen.deleteAll.getText().toString());
        screen.deleteAll.performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the list reloads without course 211.
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("立体几何", title(screen, 0));

        toggleEditMode(screen);
        assertEquals(View.GONE, screen.rlContainerBottom.getVisibility());
        // Outside edit mode a row tap opens that course; row 0 is now course 213.
        row(screen, 0).performClick();
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(213, course.getIntExtra("courseId", 0));
    }

    @Test
    public void aTickStaysOnItsCourseWhenEditModeIsLeftAndTheRowsAreRebound() {
        logIn();
        subscribe(111, 112, 121, 122, 211, 212);
        UserCourseActivity screen = launch(UserCourseActivity.class, null);
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 6);
        toggleEditMode(screen);
        // Ticks row 0, which is course 111.
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        toggleEditMode(screen);
        // Leaving and re-entering edit mode rebinds the rows; the tick must stay with course 111
        // and the count at 1.
        toggleEditMode(screen);
        assertEquals("删除(1)", screen.deleteAll.getText().toString());
        assertEquals(Collections.singletonList(111), ((UserCourseRVAdapter) screen.recyclerView.getAdapter()).getCheckedIdList());
    }

    @Test
    public void withoutAnAnswerTheStoredCoursesOrANoteShow() throws Exception {
        logIn();
        subscribe(211);
        UserCourseActivity online = launch(UserCourseActivity.class, null);
        waitFor(() -> online.recyclerView.getAdapter().getItemCount() == 1);

        // The second screen reads back what the first one stored, because the request fails.
        pointAt("http://127.0.0.1:1");
        UserCourseActivity offline = launch(UserCourseActivity.class, null);
        waitFor(() -> offline.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("函数与导数", title(offline, 0));

        // With the token cleared, the screen shows the toast saying nothing has been subscribed
        // yet.
        TokenUtil.token = "";
        launch(UserCourseActivity.class, null);
        waitFor(() -> "还没有订阅过课程".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Subscribes the logged-in user to the courses through the app's own presenter. */
    private static void subscribe(int... courseIds) {
        for (int i = 0; i < courseIds.length; i++) {
            PresenterFactory.getInstance().getUserCoursePresenter(null).createUserCourse(courseIds[i]);
            // A fresh effectively final copy is needed inside the lambda; waiting for log entry i
            // + 1 before the next call keeps the subscriptions in order.
            int done = i + 1;
            waitFor(() -> ShadowLog.getLogsForTag("createUserCourse").size() == done);
        }
    }

    private static void toggleEditMode(UserCourseActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        // Gives queued UI work a turn before the next step, as with the delete tap above.
        waitFor(() -> true);
    }

    private static View row(UserCourseActivity screen, int position) {
        RecyclerView list = screen.recyclerView;
        // At an exact 1080×1920 size, the few rows these tests use get laid out; a position not
        // laid out makes findViewHolderForAdapterPosition return null, which fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(UserCourseActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.course_title)).getText().toString();
    }
}
