/*
 * Covers social sign-in from the drawer's login items and from LoginActivity's buttons. In the
 * drawer, the QQ and WeChat items only show a toast, while the weibo item completes a login whose
 * name and avatar are checked in the stored user and in the drawer header. The two failure tests
 * point the client at a dead address or at a path the server answers with 404. Each then checks
 * that the progress dialog shown on click closes and that nobody is logged in. currentUser reads
 * the logged-in user back from the database through the user presenter.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ThirdPartySignInTest extends AppTestBase {

    @Test
    public void drawerWeiboSignsInWithTheSocialAccountAndTheDrawerShowsIt() {
        MainActivity main = startFromLauncher();

        main.navigationView.getMenu().performIdentifierAction(R.id.login_via_qq, 0);
        // These two drawer items only toast, and isLogin stays false afterwards.
        assertEquals("QQ授权正在调整，请前往官网登录..", ShadowToast.getTextOfLatestToast());
        main.navigationView.getMenu().performIdentifierAction(R.id.login_via_wechat, 0);
        assertEquals("微信授权正在调整，请前往官网登录..", ShadowToast.getTextOfLatestToast());
        assertFalse(OneManApplication.getApplication().isLogin());

        main.navigationView.getMenu().performIdentifierAction(R.id.login_via_weibo, 0);
        // The setting item appears only once the login has finished.
        waitFor(() -> main.navigationView.getMenu().findItem(R.id.setting) != null);

        User user = currentUser();
        // The name and avatar come from the sign-in answer for the first sina account.
        assertEquals("sina user 1", user.getName());
        assertEquals("http://avatar.sina.example/sina-user-1.png", user.getThirdPartyAvatar());
        TextView name = main.navigationView.getHeaderView(0).findViewById(R.id.user_name);
        assertEquals("sina user 1", name.getText().toString());
        // The progress dialog shown during sign-in is closed after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginScreenSignsInWithAPlatform() {
        MainActivity main = startFromLauncher();
        main.navigationView.getHeaderView(0).findViewById(R.id.btn_login).performClick();
        LoginActivity login = follow(main, LoginActivity.class);

        // On the login screen the QQ button does sign in, unlike the drawer item.
        login.signInViaQq.performClick();
        // currentUser returns null until the login is stored, hence the null check before reading
        // the name.
        waitFor(() -> currentUser() != null && "qq user 1".equals(currentUser().getName()));
        assertEquals("http://avatar.qq.example/qq-user-1.png", currentUser().getThirdPartyAvatar());
        TextView name = main.navigationView.getHeaderView(0).findViewById(R.id.user_name);
        assertEquals("qq user 1", name.getText().toString());
    }

    @Test
    public void signInWithTheServerDownClosesTheDialogAndStaysLoggedOut() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // The address is changed only after the screen is created, so only the sign-in request
        // fails.
        pointAt("http://127.0.0.1:1");

        login.signInViaSina.performClick();
        // The progress dialog must be showing as soon as the click returns.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertTrue(progress.isShowing());
        // The dialog must still close when the request fails.
        waitFor(() -> !progress.isShowing());

        assertFalse(OneManApplication.getApplication().isLogin());
        // No user row is stored by the failed attempt.
        assertEquals(null, currentUser());
    }

    @Test
    public void signInRefusedByTheServerClosesTheDialogAndStaysLoggedOut() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        pointAt(server.url() + "/gone/"); // the server answers 404 to the sign-in

        login.signInViaSina.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertFalse(OneManApplication.getApplication().isLogin());
    }

    private static User currentUser() {
        return PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB();
    }
}
