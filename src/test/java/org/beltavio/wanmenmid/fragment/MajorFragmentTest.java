/*
 * Checks the genre tab that MainActivity shows as its second tab. The tab holds a MajorFragment
 * whose own tabs list a genre's majors, and whose list shows the selected major's courses. A
 * course row opens PartActivity, and its pay button opens PayActivity with the id and price. After
 * a recorded purchase of a major, its courses show days left instead of the pay button. rowOf
 * climbs from a text view up to the list's direct child, the row itself.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.MainActivity;
import org.beltavio.wanmenmid.activity.PartActivity;
import org.beltavio.wanmenmid.activity.PayActivity;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MajorFragmentTest extends AppTestBase {

    @Test
    public void genreTabShowsMajorsAndTheirCoursesARowOpensTheCourseAndPayOpensPayment() {
        MainActivity main = startFromLauncher();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        MajorFragment genre = genreTabOf(main);
        // Waits for both the three major tabs and the first major's course rows.
        waitFor(() -> genre.tabLayout.getTabCount() == 3 && textView(genre.recyclerView, "立体几何") != null);
        assertEquals("数学", genre.tabLayout.getTabAt(0).getText().toString());
        assertEquals("英语", genre.tabLayout.getTabAt(2).getText().toString());

        // Selecting the second major loads its courses into the same list.
        genre.tabLayout.getTabAt(1).select();
        waitFor(() -> textView(genre.recyclerView, "电磁学") != null);
        Realm realm = Realm.getDefaultInstance();
        // Three majors of genre 2 and two courses of major 22 are stored.
        assertEquals(3, realm.where(Major.class).equalTo("genreId", 2).findAll().size());
        assertEquals(2, realm.where(Course.class).equalTo("majorId", 22).findAll().size());

        tap(genre.recyclerView, "力学");
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), course.getComponent().getClassName());
        // The tapped row's course, 221, is passed on.
        assertEquals(221, course.getIntExtra("courseId", 0));

        rowOf(genre.recyclerView, "电磁学").findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(222, pay.getIntExtra("courseId", 0));
        // The pay intent carries course 222 and price 119.
        assertEquals(119, pay.getIntExtra("price", 0));
    }

    @Test
    public void aBoughtMajorsCoursesShowDaysLeftInsteadOfPay() {
        String name = logIn();
        // Records the logged-in user's purchase of major 22 before launch, so the first load
        // already knows about it.
        server.recordPurchase(name, "major", 22);
        MainActivity main = startFromLauncher();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        MajorFragment genre = genreTabOf(main);
        waitFor(() -> genre.tabLayout.getTabCount() == 3 && textView(genre.recyclerView, "立体几何") != null);
        // Courses of a major that was not bought still show the pay button.
        assertEquals(View.VISIBLE, rowOf(genre.recyclerView, "立体几何").findViewById(R.id.btn_pay).getVisibility());

        genre.tabLayout.getTabAt(1).select();
        waitFor(() -> textView(genre.recyclerView, "电磁学") != null);
        View row = rowOf(genre.recyclerView, "电磁学");
        assertEquals(View.GONE, row.findViewById(R.id.btn_pay).getVisibility());
        // The bought major's course hides pay and shows the days-left text instead.
        assertNotNull(textView(row, "365天"));
    }

    private static MajorFragment genreTabOf(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MajorFragment) {
                return (MajorFragment) fragment;
            }
        }
        throw new AssertionError("no genre tab");
    }

    private static View rowOf(View list, String text) {
        View view = textView(list, text);
        // text must be shown somewhere inside list; textView returns null if nothing shows it, and
        // this line then throws NullPointerException.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
