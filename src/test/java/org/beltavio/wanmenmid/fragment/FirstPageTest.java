/*
 * Checks the home tab. It shows the banner pager and course lists fetched from the server, stores
 * banners, hot courses and new courses in Realm, and opens PartActivity with a tapped course's id
 * and name. A second launch with no server must rebuild the same page from those stored copies.
 * homeOf picks the FirstPageFragment out of MainActivity's fragments.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.MainActivity;
import org.beltavio.wanmenmid.activity.PartActivity;
import org.beltavio.wanmenmid.bean.Banner;
import org.beltavio.wanmenmid.bean.HotCourse;
import org.beltavio.wanmenmid.bean.NewCourse;
import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class FirstPageTest extends AppTestBase {

    @Test
    public void homeShowsServerListsStoresThemAndOpensATappedCourse() {
        MainActivity main = startFromLauncher();
        FirstPageFragment home = homeOf(main);
        waitFor(() -> textView(home.getView(), "拼音与识字") != null);
        // The list's first child is a ViewPager whose adapter holds the three banners.
        assertEquals(3, ((ViewPager) home.recyclerView.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.package_bg).getVisibility());
        // Later sections are bound only after scrolling brings them into view.
        home.recyclerView.scrollToPosition(3);
        waitFor(() -> textView(home.getView(), "微分方程") != null);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(3, realm.where(Banner.class).findAll().size());
        // Four rows each of hot and new courses are stored.
        assertEquals(4, realm.where(HotCourse.class).findAll().size());
        assertEquals(4, realm.where(NewCourse.class).findAll().size());

        tap(home.getView(), "立体几何");
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), course.getComponent().getClassName());
        // The tapped course's intent carries its id, 213, and its name.
        assertEquals(213, course.getIntExtra("courseId", 0));
        assertEquals("立体几何", course.getStringExtra("courseName"));
    }

    @Test
    public void offlineHomeReadsBackTheStoredCopies() throws Exception {
        // Runs online once so that the offline launch has stored copies to read.
        FirstPageFragment online = homeOf(startFromLauncher());
        waitFor(() -> textView(online.getView(), "拼音与识字") != null);

        pointAt("http://127.0.0.1:1");
        FirstPageFragment home = homeOf(startFromLauncher());
        // The banner pager is filled from storage, which may happen after the launch returns.
        waitFor(() -> ((ViewPager) home.recyclerView.getChildAt(0)).getAdapter().getCount() == 3);

        assertNotNull(textView(home.getView(), "函数与导数"));
        home.recyclerView.scrollToPosition(3);
        waitFor(() -> textView(home.getView(), "乘法口诀") != null);
    }

    private static FirstPageFragment homeOf(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstPageFragment) {
                return (FirstPageFragment) fragment;
            }
        }
        // Thrown when MainActivity has no FirstPageFragment attached.
        throw new AssertionError("no home tab");
    }
}
