/*
 * Tests the all-subjects package screen opened from the home screen's package button. It lists the
 * genre's majors as tags, and tapping a tag opens that major's courses. Buying sends a logged-out
 * user to login first and then opens PayActivity with the genre id and price. A user who already
 * owns the genre is told so and the screen closes. A RESULT_OK payment result marks the stored
 * user and hides the home package row. logInThrough carries the login screen's result back to the
 * caller, because Robolectric does not return activity results between screens by itself.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursePackageAllTest extends AppTestBase {

    @Test
    public void homePackageRowShowsMajorsATagOpensItsCoursesAndBuyingNeedsLoginThenPays() {
        // The user exists on the server, but after resetToken the app behaves as logged out, so
        // the first pay tap leads to the login screen.
        String name = logIn();
        TokenUtil.resetToken();
        MainActivity main = startFromLauncher();
        CoursePackageAllActivity all = openPackageAll(main);
        // Three tags means all three majors of the genre have arrived.
        waitFor(() -> all.flowlayout.getChildCount() == 3);

        tap(all.flowlayout, "物理");
        CourseActivity courses = follow(all, CourseActivity.class);
        waitFor(() -> textView(courses.recyclerView, "电磁学") != null);
        assertNotNull(textView(courses.recyclerView, "力学"));

        all.btnPay.performClick();
        LoginActivity login = follow(all, LoginActivity.class);
        logInThrough(all, login, name);
        // After a login by a user who does not own the genre, the screen stays open so the user
        // can pay.
        assertFalse(all.isFinishing());

        all.btnPay.performClick();
        Intent pay = shadowOf(all).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Genre 2 and price 1999 are what the server returns for this package, so the pay screen
        // gets both values from the package data.
        assertEquals(2, pay.getIntExtra("genreId", 0));
        assertEquals(1999, pay.getIntExtra("price", 0));
    }

    @Test
    public void aGenreBuyerLoggingInToBuyIsToldAndTheScreenCloses() {
        String name = logIn();
        // This purchase is recorded on the server only, so the app learns about it only when the
        // login completes.
        server.recordPurchase(name, "genre", 2);
        TokenUtil.resetToken();
        CoursePackageAllActivity all = openPackageAll(startFromLauncher());

        all.btnPay.performClick();
        logInThrough(all, follow(all, LoginActivity.class), name);
        assertEquals("您已购买过全科套餐啦", ShadowToast.getTextOfLatestToast());
        assertTrue(all.isFinishing());
    }

    @Test
    public void aPaidGenreIsMarkedOnTheUserAndHidesTheHomePackageRow() {
        logIn();
        MainActivity main = startFromLauncher();
        CoursePackageAllActivity all = openPackageAll(main);

        all.btnPay.performClick();
        Intent pay = shadowOf(all).getNextStartedActivity();
        // Hands the pay screen's RESULT_OK back to the package screen as if the payment had
        // succeeded.
        shadowOf(all).receiveResult(pay, Activity.RESULT_OK, null);
        // The paid genre is written to the stored user in the background, so the test polls until
        // getTypeCodeAt is set.
        waitFor(() -> PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB().getTypeCodeAt() != null);

        assertTrue(all.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.package_bg).getVisibility());
    }

    @Test
    public void packageScreenOpensBeforeAnyGenreIsStored() {
        // Started straight from an intent without the home screen, so no genre has been stored yet
        // when the screen loads.
        CoursePackageAllActivity all = launch(CoursePackageAllActivity.class, new Intent().putExtra("genreId", 2));
        waitFor(() -> all.flowlayout.getChildCount() == 3);
        assertFalse(all.isFinishing());
    }

    private static CoursePackageAllActivity openPackageAll(MainActivity main) {
        // The package button appears only after the home tab has loaded, so the test waits for it
        // before tapping.
        waitFor(() -> main.findViewById(R.id.btn_package_all) != null);
        main.findViewById(R.id.btn_package_all).performClick();
        return follow(main, CoursePackageAllActivity.class);
    }

    /** Logs the user in on the login screen and hands its result back to the screen that asked. */
    private static void logInThrough(Activity caller, LoginActivity login, String name) {
        login.editName.setText(name);
        login.editPassword.setText(PASSWORD);
        login.btnLogin.performClick();
        waitFor(login::isFinishing);
        // Robolectric finds the request code by the intent the caller started, which is the login
        // screen's own intent, and delivers the login's result code and data.
        shadowOf(caller).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
