package org.beltavio.wanmenmid.activity;

import android.support.design.widget.TabLayout;
import android.view.Menu;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Genre;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppTestBase {

    @Test
    public void launcherStoresGenresAndOpensMainWithTabsAndDrawer() {
        MainActivity main = startFromLauncher();

        assertEquals(1, Realm.getDefaultInstance().where(Genre.class).equalTo("id", 2).findAll().size());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        Menu drawer = main.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.login_via_weibo) != null);
    }

    @Test
    public void serverDownShowsToastAndStillOpensMain() throws Exception {
        pointAt("http://127.0.0.1:1");
        MainActivity main = startFromLauncher();

        assertEquals(main.getString(R.string.error_no_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
    }
}
