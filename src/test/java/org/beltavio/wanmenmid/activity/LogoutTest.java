package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.utils.ConstantUtil;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LogoutTest extends AppTestBase {

    @Test
    public void settingClearsTheTokenAndRefreshesDrawerAndHome() {
        String name = logIn();
        server.recordPurchase(name, "genre", 2);
        loginCode(name, PASSWORD); // stores the user with the genre's purchase time
        MainActivity main = startFromLauncher();
        // 231 is a hot course that only the home tab asks for
        waitFor(() -> course(231) != null && course(231).isPaid());
        assertEquals(View.GONE, main.findViewById(R.id.package_bg).getVisibility());
        assertEquals(name, ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());

        main.navigationView.getMenu().performIdentifierAction(R.id.setting, 0);

        assertEquals("", TokenUtil.token);
        assertEquals("", ConstantUtil.getString("token"));
        assertNull(main.navigationView.getMenu().findItem(R.id.setting));
        assertNotNull(main.navigationView.getHeaderView(0).findViewById(R.id.btn_login));
        // the home lists are asked for again without the token header
        waitFor(() -> !course(231).isPaid());
        // the package row shows again once nobody is logged in
        assertEquals(View.VISIBLE, main.findViewById(R.id.package_bg).getVisibility());
    }

    private static Course course(int id) {
        return Realm.getDefaultInstance().where(Course.class).equalTo("id", id).findFirst();
    }
}
