/*
 * Tests the single-major package screen, a view pager of major cards for a genre. The name, the
 * intro, the course tags and the pay button follow the card that is current. Tapping a course tag
 * opens PartActivity with that course's id. Buying opens PayActivity with the current major's id
 * and price. A major the user owns shows as 已购买 with a disabled button, and only on its own card.
 * Edge cases cover an empty major list, where paying starts nothing, and a list of eleven majors,
 * where the eleventh card still shows.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Intent;

import com.google.gson.Gson;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursePackageSingleTest extends AppTestBase {

    @Test
    public void homePackageRowShowsMajorCardsWithTheirCoursesAndBuyOpensPayment() {
        CoursePackageSingleActivity single = openPackageSingle(startFromLauncher());
        // Three cards for genre 2, one for each major the server returns.
        assertEquals(3, single.viewPager.getAdapter().getCount());
        assertNotNull(textView(single.viewPager, "￥399"));
        assertEquals(single.getString(R.string.package_single), single.getSupportActionBar().getTitle());
        assertEquals("数学", single.packageName.getText().toString());
        assertEquals("购买数学单科套餐，一年内畅学本专业全部课程", single.packageIntro.getText().toString());

        // Changing the card reloads the tag list for that major, so the test waits for a 物理 course
        // to appear before checking.
        single.viewPager.setCurrentItem(1);
        waitFor(() -> textView(single.flowlayout, "电磁学") != null);
        assertEquals("物理", single.packageName.getText().toString());
        assertEquals("购买", single.btnPay.getText().toString());
        assertTrue(single.btnPay.isEnabled());

        tap(single.flowlayout, "力学");
        Intent course = shadowOf(single).getNextStartedActivity();
        assertEquals(PartActivity.class.getName(), course.getComponent().getClassName());
        // 221 is the id of 力学, which the server lists under the second major.
        assertEquals(221, course.getIntExtra("courseId", 0));

        single.btnPay.performClick();
        Intent pay = shadowOf(single).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The second card is major 22 with price 299, so payment always carries the values of the
        // current card.
        assertEquals(22, pay.getIntExtra("majorId", 0));
        assertEquals(299, pay.getIntExtra("price", 0));
    }

    @Test
    public void aMajorBoughtByTheUserWhoLogsInOnTheWayToPayShowsBoughtAfterwards() {
        String name = logIn();
        // Major 21, the first card, is owned, but the app is logged out, so the button still reads
        // 购买 until a login reveals the purchase.
        server.recordPurchase(name, "major", 21);
        TokenUtil.resetToken();
        CoursePackageSingleActivity single = openPackageSingle(startFromLauncher());
        assertEquals("购买", single.btnPay.getText().toString());

        single.btnPay.performClick();
        Intent pay = shadowOf(single).getNextStartedActivity();
        IUserPresenter userPresenter = PresenterFactory.getInstance().getUserPresenter();
        // Logs in through the presenter instead of a screen, then waits until the user is stored
        // so the recheck can find it.
        userPresenter.login(name, PASSWORD).subscribe(response -> { }, e -> { });
        waitFor(() -> userPresenter.loadCurrentUserFromDB() != null);
        // RESULT_CODE_LOGIN tells the package screen that a login happened on the way to paying,
        // which makes it check again what the user owns.
        shadowOf(single).receiveResult(pay, PayActivity.RESULT_CODE_LOGIN, null);
        waitFor(() -> "已购买".equals(single.btnPay.getText().toString()));
        assertFalse(single.btnPay.isEnabled());

        // The bought state belongs to each major: moving to the unowned card turns the button back
        // to 购买, and returning to card 0 restores 已购买.
        single.viewPager.setCurrentItem(1);
        assertEquals("购买", single.btnPay.getText().toString());
        single.viewPager.setCurrentItem(0);
        assertEquals("已购买", single.btnPay.getText().toString());
        assertFalse(single.btnPay.isEnabled());
    }

    @Test
    public void aGenreWithNoMajorsShowsNoCardsAndBuysNothing() {
        CoursePackageSingleActivity single = launch(CoursePackageSingleActivity.class, new Intent().putExtra("genreId", 9));
        // the major list the server answers for this genre
        single.dataIn(new ArrayList<Major>());
        // No majors gives zero pages.
        assertEquals(0, single.viewPager.getAdapter().getCount());

        single.btnPay.performClick();
        // With no current major there is nothing to buy, so the tap starts no activity.
        assertNull(shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void aListOfElevenMajorsShowsTheEleventhCard() {
        CoursePackageSingleActivity single = openPackageSingle(startFromLauncher());
        List<Major> majors = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Gson's lenient parsing accepts the unquoted keys and single quotes, which yields
            // majors 91 to 101 named 专业1 to 专业11.
            majors.add(new Gson().fromJson("{id: " + (90 + i) + ", genreId: 2, name: '专业" + i + "', price: 99}", Major.class));
        }
        single.dataIn(majors);
        // Index 10 is the eleventh card.
        single.viewPager.setCurrentItem(10);
        waitFor(() -> true);
        assertEquals("专业11", single.packageName.getText().toString());
        assertNotNull(findText(single.viewPager, "专业11"));
    }

    private static CoursePackageSingleActivity openPackageSingle(MainActivity main) {
        waitFor(() -> main.findViewById(R.id.btn_package_single) != null);
        main.findViewById(R.id.btn_package_single).performClick();
        CoursePackageSingleActivity single = follow(main, CoursePackageSingleActivity.class);
        // 立体几何 is a course of the first major, so its tag shows that the first card's course list
        // has loaded.
        waitFor(() -> textView(single.flowlayout, "立体几何") != null);
        return single;
    }
}
