/*
 * Buys major 21 and course 222 for a fresh logged-in user, opens the subscriptions screen from the
 * drawer and checks that each of its two tabs lists exactly that one purchase. The major row opens
 * CourseActivity with that major's courses, while the course row starts PartActivity with the
 * course id. listOf finds a tab's RecyclerView by the class of its fragment.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.fragment.OrderCourseFragment;
import org.beltavio.wanmenmid.fragment.OrderMajorFragment;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MyPaidPackagesTest extends AppTestBase {

    @Test
    public void drawerSubscriptionsListsBoughtMajorsAndCoursesInTwoTabsAndRowsOpenThem() {
        String name = logIn();
        server.recordPurchase(name, "major", 21);
        server.recordPurchase(name, "course", 222);
        MainActivity main = startFromLauncher();
        // Triggers the drawer item as a tap would; follow then resolves the screen main started.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_dingyue, 0);
        MyPaidPackagesActivity paid = follow(main, MyPaidPackagesActivity.class);
        assertEquals("单科套餐", paid.tabLayout.getTabAt(0).getText().toString());
        assertEquals("单门课程", paid.tabLayout.getTabAt(1).getText().toString());

        RecyclerView majors = listOf(paid, OrderMajorFragment.class);
        // The rows arrive asynchronously, so the count is only checked once a known title is on
        // screen.
        waitFor(() -> textView(majors, "数学") != null);
        assertEquals(1, majors.getAdapter().getItemCount());
        assertNotNull(textView(majors, "365"));
        tap(majors, "数学");
        CourseActivity courses = follow(paid, CourseActivity.class);
        waitFor(() -> textView(courses.recyclerView, "立体几何") != null);

        // Switches to the second tab as a user would before its list is looked up.
        paid.tabLayout.getTabAt(1).select();
        RecyclerView bought = listOf(paid, OrderCourseFragment.class);
        waitFor(() -> textView(bought, "电磁学") != null);
        assertEquals(1, bought.getAdapter().getItemCount());
        assertNotNull(textView(bought, "365天"));
        tap(bought, "电磁学");
        // The course row is checked through the intent it started rather than by opening
        // PartActivity.
        Intent course = shadowOf(paid).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), course.getComponent().getClassName());
        // With 0 as the default, a missing courseId extra fails here instead of passing silently.
        assertEquals(222, course.getIntExtra("courseId", 0));
    }

    /**
     * Takes the first fragment currently in the activity's fragment manager that is an instance of
     * the tab class, and throws an AssertionError naming the tab when none is attached; that
     * fragment's view must already exist.
     */
    private static RecyclerView listOf(MyPaidPackagesActivity paid, Class<? extends Fragment> tab) {
        for (Fragment fragment : paid.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
