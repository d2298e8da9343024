/*
 * Exercises the payment sheet opened for a course, a major or a genre package from a bare caller
 * activity. pay taps a pay button, waits for the sheet to start WXPayEntryActivity for a result
 * with the charge, runs that screen and hands its result back. Each test can therefore check both
 * the charge sent (channel, amount in cents, metadata kind and id) and how the sheet reacts. The
 * payment screen's answer is picked beforehand with WXPayEntryActivity.answerNextWith. Without a
 * login the sheet starts LoginActivity instead and finishes with RESULT_CODE_LOGIN whatever the
 * login returns.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.view.View;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.wxapi.WXPayEntryActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTestBase {

    @Test
    public void alipayChargesTheCourseInCentsAndTheUnpaidAnswerIsShown() throws Exception {
        logIn();
        Activity caller = caller();
        // Price 129 is shown as ¥129 and charged in cents, 129 × 100 = 12900; the metadata id is
        // 213, the sixth argument, not 1001.
        PayActivity.openThisActivityWithCourse(caller, 1001, "立体几何", "http://127.0.0.1/img/course/213.png", 129, 213, "立体几何");
        PayActivity pay = sheet(caller);
        assertEquals("立体几何", pay.courseNameTV.getText().toString());
        assertEquals("¥129", pay.coursePriceTV.getText().toString());

        JSONObject charge = pay(pay, pay.btnPayViaAli);

        assertEquals("alipay", charge.getString("channel"));
        assertEquals(12900, charge.getInt("amount"));
        assertEquals("course", charge.getJSONObject("metadata").getString("kind"));
        assertEquals(213, charge.getJSONObject("metadata").getInt("id"));
        // No answer was picked for this payment, and the sheet treats the result as a
        // cancellation: its pay buttons stay visible and the completion view stays hidden.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pay.llContainerPay.getVisibility());
        assertEquals(View.GONE, pay.llContainerComplete.getVisibility());
    }

    @Test
    public void wechatPaymentFailsOrOnlyThroughTheTestHookSucceeds() throws Exception {
        logIn();
        Activity caller = caller();
        PayActivity.openThisActivityWithMajor(caller, 1002, "物理单科套餐", "http://127.0.0.1/img/major/22.png", 299, 22, "物理");
        PayActivity failed = sheet(caller);
        // Must be set before the tap, since the payment screen is launched inside pay.
        WXPayEntryActivity.answerNextWith("fail");
        JSONObject charge = pay(failed, failed.btnPayViaWechat);
        assertEquals("wx", charge.getString("channel"));
        // 299 × 100 = 29900 cents for the major package.
        assertEquals(29900, charge.getInt("amount"));
        assertEquals("major", charge.getJSONObject("metadata").getString("kind"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.llContainerComplete.getVisibility());

        // A new sheet for the success path, so its containers start in their initial state rather
        // than the failed sheet's.
        PayActivity.openThisActivityWithMajor(caller, 1002, "物理单科套餐", "http://127.0.0.1/img/major/22.png", 299, 22, "物理");
        PayActivity paid = sheet(caller);
        WXPayEntryActivity.answerNextWith("success");
        pay(paid, paid.btnPayViaWechat);
        assertEquals(View.GONE, paid.llContainerPay.getVisibility());
        assertEquals(View.VISIBLE, paid.llContainerComplete.getVisibility());
        // After a successful payment, Next hands RESULT_OK back to the caller and closes the
        // sheet.
        paid.btnNext.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertTrue(paid.isFinishing());
    }

    @Test
    public void chargeWithoutLoginGoesToLoginAndEndsWithTheLoginResult() {
        Activity caller = caller();
        // The genre variant takes a drawable resource instead of an image URL.
        PayActivity.openThisActivityWithGenre(caller, 1002, "高中全科套餐", R.mipmap.icon_package_all_girl, 1999, 2, "高中全科套餐");
        PayActivity pay = sheet(caller);

        // No logIn in this test, so the tap starts the login screen rather than a payment.
        pay.btnPayViaAli.performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Only the login was started; no payment screen followed it.
        assertNull(shadowOf(pay).peekNextStartedActivityForResult());

        // Even a cancelled login ends the sheet with RESULT_CODE_LOGIN.
        shadowOf(pay).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(PayActivity.RESULT_CODE_LOGIN, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    /** A screen that opens the payment sheet, as the course and package screens do. */
    private static Activity caller() {
        // A plain Activity, built and set up by Robolectric, only there to receive the sheet's
        // result.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The payment sheet the caller opened for its result. */
    private static PayActivity sheet(Activity caller) {
        PayActivity pay = follow(caller, PayActivity.class);
        // Takes the caller's record of this start-for-result off its queue, leaving it empty for
        // the next sheet the same caller opens.
        shadowOf(caller).getNextStartedActivityForResult();
        return pay;
    }

    /**
     * Taps a pay button, runs the payment screen the server's charge opens and hands its answer
     * back to the sheet; returns the charge the payment screen was given.
     */
    private static JSONObject pay(PayActivity pay, View button) throws Exception {
        button.performClick();
        // The sheet first obtains a charge from the server, so the payment screen starts some time
        // after the tap.
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // Both channels, Alipay included, are run through WXPayEntryActivity here.
        assertEquals(WXPayEntryActivity.class.getName(), started.intent.getComponent().getClassName());
        WXPayEntryActivity payment = launch(WXPayEntryActivity.class, started.intent);
        // Delivers the payment screen's result code and data to the sheet as the framework would.
        shadowOf(pay).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // The charge is the JSON string the sheet put in the EXTRA_CHARGE extra of the launching
        // intent.
        return new JSONObject(started.intent.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE));
    }
}
