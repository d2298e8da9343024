/*
 * Checks the forgotten-password screen in both its mobile and email modes against the test server.
 * A code is requested, read back through server.lastCode and typed in, and success is confirmed by
 * logging in with the new password through loginCode. Other cases cover a wrong code, a mobile
 * with no account and form checks that must send nothing. Accounts come from
 * signUpWithMobileAndEmail, which makes the name, mobile and email unique per call, and type fills
 * a field by its view id.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password by mobile or by email. */
public class ResetPasswordTest extends AppTestBase {

    /**
     * Part of each generated account name, so names differ even when nanoTime repeats.
     */
    private static int accounts;

    @Test
    public void forgotPasswordResetsByMobileAndByEmail() {
        String[] account = signUpWithMobileAndEmail();
        String mobile = account[1], email = account[2];
        MainActivity main = startFromLauncher();
        click(main.navigationView.getHeaderView(0).findViewById(R.id.btn_login));
        LoginActivity login = follow(main, LoginActivity.class);

        click(login.findViewById(R.id.btn_forget_password));
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        type(reset, R.id.edit_mobile, mobile);
        click(reset.btnGetCode);
        waitFor(() -> "发送成功，请留意手机短信".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent, the get-code button stops taking clicks; in badFormsSendNothing,
        // where nothing is sent, it stays clickable.
        assertFalse(reset.btnGetCode.isClickable());
        type(reset, R.id.edit_code, server.lastCode(mobile));
        type(reset, R.id.edit_new_password, "mobile22");
        type(reset, R.id.confirm_password, "mobile22");
        click(reset.mobileBtnComplete);
        waitFor(reset::isFinishing);
        assertEquals("修改完毕", ShadowToast.getTextOfLatestToast());
        // Logging in with the mobile number and the new password proves the change.
        assertEquals(200, loginCode(mobile, "mobile22"));

        // The login screen is still open under the finished reset screen, so a second reset starts
        // from it.
        click(login.findViewById(R.id.btn_forget_password));
        reset = follow(login, ResetPasswordActivity.class);
        // Email mode shows the email form and hides the mobile one.
        click(reset.choseResetViaEmail);
        assertEquals(View.VISIBLE, reset.llResetViaEmail.getVisibility());
        assertEquals(View.GONE, reset.llResetViaMobile.getVisibility());
        type(reset, R.id.edit_email, email);
        click(reset.btnGetCodeViaEmail);
        waitFor(() -> "发送成功，请前往邮箱查看".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.edit_code_via_email, server.lastCode(email));
        type(reset, R.id.edit_new_password_via_email, "email333");
        type(reset, R.id.confirm_password_via_email, "email333");
        click(reset.emailBtnComplete);
        waitFor(reset::isFinishing);
        assertEquals("修改完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode(email, "email333"));
    }

    @Test
    public void wrongCodeIsRefusedWith403Toast() {
        String[] account = signUpWithMobileAndEmail();
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, null);
        type(reset, R.id.edit_mobile, account[1]);
        // No code was requested for this number in this test, so the server refuses this one.
        type(reset, R.id.edit_code, "000000");
        type(reset, R.id.edit_new_password, "mobile22");
        type(reset, R.id.confirm_password, "mobile22");
        click(reset.mobileBtnComplete);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // Clears the first refusal's toast, so the wait below can only match the email path's own
        // refusal.
        ShadowToast.reset();
        click(reset.choseResetViaEmail);
        type(reset, R.id.edit_email, account[2]);
        type(reset, R.id.edit_code_via_email, "000000");
        type(reset, R.id.edit_new_password_via_email, "email333");
        type(reset, R.id.confirm_password_via_email, "email333");
        click(reset.emailBtnComplete);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // Both refusals left the original password working.
        assertEquals(200, loginCode(account[0], PASSWORD));
    }

    @Test
    public void aMobileWithNoAccountIsNotReportedAsChanged() {
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, null);
        // 1375 followed by seven zero-padded digits, e.g. a nanoTime ending in 0042137 gives
        // 13750042137. Accounts made here use 1365, so no account has this number.
        String mobile = String.format("1375%07d", System.nanoTime() % 10000000);
        type(reset, R.id.edit_mobile, mobile);
        click(reset.btnGetCode);
        // Waits on the server having a code for the number rather than on a toast.
        waitFor(() -> server.lastCode(mobile) != null);
        type(reset, R.id.edit_code, server.lastCode(mobile));
        type(reset, R.id.edit_new_password, "mobile22");
        type(reset, R.id.confirm_password, "mobile22");
        click(reset.mobileBtnComplete);
        // The code is right, but with no account behind the mobile the change fails and the screen
        // stays open.
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void badFormsSendNothing() {
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, null);
        // 12345 is not a valid mobile number, so the form refuses it at once and the server
        // records no code.
        type(reset, R.id.edit_mobile, "12345");
        click(reset.btnGetCode);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("12345"));
        // No code has been typed yet, so completing is refused.
        click(reset.mobileBtnComplete);
        assertEquals("请输入手机号和验证码再进行此操作", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_code, "123456");
        type(reset, R.id.edit_new_password, "mobile22");
        // A code is typed now, so the mismatched passwords are what refuse the form.
        type(reset, R.id.confirm_password, "other22");
        click(reset.mobileBtnComplete);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        click(reset.choseResetViaEmail);
        type(reset, R.id.edit_email, "not-an-email");
        click(reset.btnGetCodeViaEmail);
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("not-an-email"));
        type(reset, R.id.edit_email, "someone@mail.example");
        // The email is valid, but no code has been typed.
        click(reset.emailBtnComplete);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was ever sent, so neither get-code button was disabled.
        assertTrue(reset.btnGetCode.isClickable() && reset.btnGetCodeViaEmail.isClickable());
        assertFalse(reset.isFinishing());
    }

    /** Signs up (not logged in) a user with a mobile number and an email; returns {name, mobile, email}. */
    private static String[] signUpWithMobileAndEmail() {
        // Name, mobile and email mix the counter with nanoTime so that runs against the same
        // server do not collide. The mobile is 1365 plus seven zero-padded digits, eleven digits
        // in all.
        int n = ++accounts;
        String name = "reset" + n + "_" + System.nanoTime() % 100000;
        String mobile = String.format("1365%07d", System.nanoTime() % 10000000);
        String email = name + "@reset.example";
        // Signed up with both a mobile and an email, and left logged out.
        signUp(name, email, mobile, PASSWORD);
        return new String[]{name, mobile, email};
    }

    /**
     * Every id passed here must belong to a TextView, such as the screen's edit fields.
     */
    private static void type(ResetPasswordActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
