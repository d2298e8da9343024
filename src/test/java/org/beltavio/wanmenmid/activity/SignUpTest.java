/*
 * Exercises registration by email and by mobile, plus each step's refusals. openSignUp goes from
 * the launcher to MainActivity and through the drawer header's register button into
 * SignUpActivity, keeping both controllers in fields. The MainActivity controller later receives
 * the auto-login intent, and the sign-up controller is destroyed after each test. The negative
 * tests launch a screen directly, check each toast, and finish by asserting that no activity was
 * started. The static counter numbers every name, email and mobile, so no two tests in the run
 * reuse an account.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestBase {

    /**
     * Static because JUnit makes a new instance for each test; an instance field would restart at
     * 0 and repeat account names.
     */
    private static int accounts;
    /**
     * Set only by openSignUp, so assertLoggedInAfterSignUp works only in tests that opened sign-up
     * that way.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SignUpActivity> signUpScreen;

    @Test
    public void emailSignUpChecksTheEmailSignsUpAndLogsInThroughMainActivity() {
        String name = "mail" + (++accounts);
        SignUpActivity signUp = openSignUp();
        // Switches to the email form; without the ticked agreement box, btnNext would only show a
        // toast, as emailStepNeedsTheAgreementAValidAndAFreeEmail shows.
        click(signUp.choseRegisterViaEmail);
        signUp.cbAgree.setChecked(true);
        signUp.editEmail.setText(name + "@mail.example");
        click(signUp.btnNext);

        SignUpEditProfileActivity profile = followWhenStarted(signUp, SignUpEditProfileActivity.class);
        assertLoggedInAfterSignUp(signUp, profile, name);
    }

    @Test
    public void mobileSignUpSendsACodeCountsDownChecksTheCodeAndLogsIn() {
        String name = "mobile" + (++accounts);
        // mobile() also bumps the counter, so the name and the number differ; with accounts at 1,
        // the name is "mobile2" and the number "13900000003".
        String mobile = mobile();
        SignUpActivity signUp = openSignUp();
        signUp.editMobile.setText(mobile);
        click(signUp.btnGetCode);

        waitFor(() -> "发送短信成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the send-success toast the button is disabled; "59s" shows that the first
        // countdown tick has run.
        assertFalse(signUp.btnGetCode.isClickable());
        waitFor(() -> "59s".equals(signUp.btnGetCode.getText().toString()));
        // Types the code the test server recorded for this number.
        signUp.editCode.setText(server.lastCode(mobile));
        click(signUp.mobileBtnNext);

        SignUpEditProfileActivity profile = followWhenStarted(signUp, SignUpEditProfileActivity.class);
        assertLoggedInAfterSignUp(signUp, profile, name);
    }

    @Test
    public void emailStepNeedsTheAgreementAValidAndAFreeEmail() {
        String taken = "taken" + (++accounts) + "@mail.example";
        // Registers the email first so that the last attempt hits the taken case.
        signUp("taken" + accounts, taken, null, PASSWORD);
        SignUpActivity signUp = launch(SignUpActivity.class, null);
        click(signUp.choseRegisterViaEmail);

        signUp.editEmail.setText(taken);
        click(signUp.btnNext);
        // The agreement is checked before the email's format, and both checks toast at once, so no
        // waiting is needed.
        assertEquals("请勾选同意服务协议", ShadowToast.getTextOfLatestToast());
        signUp.cbAgree.setChecked(true);
        // Without "@" the format check fails before any server call.
        signUp.editEmail.setText("taken.mail.example");
        click(signUp.btnNext);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        signUp.editEmail.setText(taken);
        click(signUp.btnNext);
        // Only the availability check asks the server, hence waitFor.
        waitFor(() -> "糟糕，这个邮箱被人霸占了".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void mobileStepRefusesABadNumberAMissingOrWrongCodeAndATakenMobile() {
        String taken = mobile();
        signUp("taken" + (++accounts), null, taken, PASSWORD);
        SignUpActivity signUp = launch(SignUpActivity.class, null);

        // Ten digits fail the format check before any code is requested.
        signUp.editMobile.setText("1391234567");
        click(signUp.btnGetCode);
        assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
        signUp.editMobile.setText(mobile());
        // A valid number with an empty code field is refused locally.
        click(signUp.mobileBtnNext);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        signUp.editCode.setText("000000");
        click(signUp.mobileBtnNext);
        waitFor(() -> "验证码不对，请再看我一眼(ಥ_ಥ)".equals(ShadowToast.getTextOfLatestToast()));
        signUp.editMobile.setText(taken);
        // The code field still holds 000000, yet the taken-number toast is expected.
        click(signUp.mobileBtnNext);
        waitFor(() -> "糟糕，这个手机号被人霸占了".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void profileStepSendsNothingForABadFormAndSaysWhenTheServerRefuses() {
        String taken = "taken" + (++accounts);
        signUp(taken, taken + "@mail.example", null, PASSWORD);
        // Skips SignUpActivity and starts the profile step with just an "email" extra, so main and
        // signUpScreen stay null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpEditProfileActivity.class)
                .putExtra("email", "new" + accounts + "@mail.example");
        SignUpEditProfileActivity profile = launch(SignUpEditProfileActivity.class, intent);

        // The confirmation differs from PASSWORD, which is refused locally without a server call.
        complete(profile, "new" + accounts, PASSWORD + "x");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The username already exists on the server, so the server refuses the sign-up.
        complete(profile, taken, PASSWORD);
        waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(profile).peekNextStartedActivity());
    }

    /** The launcher, the main screen and the drawer header's "register". */
    private SignUpActivity openSignUp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen starts MainActivity asynchronously, so the test waits for the intent
        // before building main from it.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.destroy();
        click(main.get().navigationView.getHeaderView(0).findViewById(R.id.btn_register));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Confirms that the header's register button leads to SignUpActivity before that screen is
        // built.
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        signUpScreen = Robolectric.buildActivity(SignUpActivity.class, next).setup();
        return signUpScreen.get();
    }

    /** The system destroys the finished sign-up screen, which stops its countdown timer. */
    @After
    public void destroySignUpScreen() {
        if (signUpScreen != null) {
            signUpScreen.destroy();
        }
    }

    /** Completes the profile; the started MainActivity (singleTask) gets it as a new intent. */
    private void assertLoggedInAfterSignUp(SignUpActivity signUp, SignUpEditProfileActivity profile, String name) {
        complete(profile, name, PASSWORD);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("注册完成", ShadowToast.getTextOfLatestToast());
        // Both sign-up screens must be finishing, so back navigation cannot return to them.
        assertTrue(signUp.isFinishing() && profile.isFinishing());
        Intent autoLogin = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), autoLogin.getComponent().getClassName());

        // Delivers the intent to the MainActivity already running instead of building another.
        main.newIntent(autoLogin);
        // The setting item appears once the drawer has switched to its logged-in menu.
        waitFor(() -> main.get().navigationView.getMenu().findItem(R.id.setting) != null);

        assertEquals(name, ((TextView) main.get().navigationView.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        // The stored user is looked up by the current token, so this confirms that the signed-up
        // account is the one logged in.
        User user = Realm.getDefaultInstance().where(User.class).equalTo("userToken", TokenUtil.token).findFirst();
        assertEquals(name, user.getName());
    }

    private static void complete(SignUpEditProfileActivity profile, String name, String confirmation) {
        profile.editUsername.setText(name);
        // The password is always PASSWORD; only the confirmation varies, to provoke a mismatch.
        profile.editPassword.setText(PASSWORD);
        profile.editConfirmPassword.setText(confirmation);
        click(profile.btnComplete);
    }

    private static <T extends Activity> T followWhenStarted(Activity from, Class<T> clazz) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, clazz);
    }

    private static String mobile() {
        // %04d pads the counter to four digits; with accounts at 6 this returns "13900000007".
        return String.format("1390000%04d", ++accounts);
    }
}
