/*
 * Drives the login screen from the main screen's drawer against the test server and checks what a
 * login leaves behind. After a good login the token is held both in TokenUtil and under the
 * "token" preference, the user row is in Realm and the drawer header shows the name. The home
 * course lists are also fetched again with the token. The other two cases check that a bad form is
 * refused before any dialog appears, and that a wrong password leaves no token, no stored user and
 * the logged-out drawer menu.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.utils.ConstantUtil;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Numbers the accounts made by newAccount (login1, login2, …); being static, it keeps counting
     * across the tests of this class, so each test gets a name no earlier test used.
     */
    private static int accounts;

    @Test
    public void drawerLoginSavesTheTokenStoresTheUserAndShowsThemInTheDrawer() {
        String name = newAccount(PASSWORD);
        // Bought before the login, so the home lists fetched with the new token report course 231
        // as paid, which the last line waits for.
        server.recordPurchase(name, "course", 231);
        MainActivity main = startFromLauncher();
        LoginActivity login = openLogin(main);

        submit(login, name, PASSWORD);
        // The login finishes asynchronously, so the result code, token and Realm row are only read
        // once the screen is finishing.
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(TokenUtil.token.isEmpty());
        assertEquals(TokenUtil.token, ConstantUtil.getString("token"));
        User user = Realm.getDefaultInstance().where(User.class).equalTo("userToken", TokenUtil.token).findFirst();
        assertEquals(name, user.getName());
        // The setting item only appears in the logged-in menu, so waiting for it means the drawer
        // has been rebuilt before its header name is read.
        waitFor(() -> main.navigationView.getMenu().findItem(R.id.setting) != null);
        assertEquals(name, ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
        // the home lists are asked for again with the token header: the user's hot course is paid
        waitFor(() -> course(231).isPaid());
    }

    @Test
    public void badFormSendsNothing() {
        String name = newAccount("12345");  // the server takes a five-letter password, the form does not
        LoginActivity login = openLogin(startFromLauncher());

        submit(login, "", PASSWORD);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // Here the name is valid and only the five-letter password trips the form check, so this
        // toast is the password-length message.
        submit(login, name, "12345");
        assertEquals("密码应为6-20位", ShadowToast.getTextOfLatestToast());

        // No dialog means no request was started; a sent login shows one, as the wrong-password
        // case waits for it to close.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertEquals("", TokenUtil.token);
    }

    @Test
    public void wrongPasswordIsRefused() {
        String name = newAccount(PASSWORD);
        MainActivity main = startFromLauncher();
        LoginActivity login = openLogin(main);

        submit(login, name, PASSWORD + "x");
        // The closed dialog marks the end of the refused request, after which nothing more should
        // change.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(login.isFinishing());
        assertEquals("", TokenUtil.token);
        assertNull(Realm.getDefaultInstance().where(User.class).equalTo("name", name).findFirst());
        // The weibo login item is still present, so the drawer kept its logged-out menu.
        assertNotNull(main.navigationView.getMenu().findItem(R.id.login_via_weibo));
    }

    /**
     * Signs up an account with no mobile number and returns its name without logging in; the email
     * is derived from the name.
     */
    private static String newAccount(String password) {
        String name = "login" + (++accounts);
        signUp(name, name + "@mail.example", null, password);
        return name;
    }

    private static LoginActivity openLogin(MainActivity main) {
        click(main.navigationView.getHeaderView(0).findViewById(R.id.btn_login));
        return follow(main, LoginActivity.class);
    }

    /**
     * Fills both fields and taps the button without waiting; each caller waits for the outcome it
     * expects.
     */
    private static void submit(LoginActivity login, String name, String password) {
        login.editName.setText(name);
        login.editPassword.setText(password);
        click(login.btnLogin);
    }

    /**
     * Returns null until the home lists have stored the course in Realm.
     */
    private static Course course(int id) {
        return Realm.getDefaultInstance().where(Course.class).equalTo("id", id).findFirst();
    }
}
