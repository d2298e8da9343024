/*
 * Checks startup through the launcher. The genres fetched at launch are stored in Realm, and
 * MainActivity builds one tab more than there are stored genres, with the drawer in its logged-out
 * menu. With the server unreachable, an error toast shows and no tabs appear, yet a later login
 * still switches the drawer.
 */
package org.beltavio.wanmenmid.activity;

import android.support.design.widget.TabLayout;
import android.view.Menu;

import com.google.gson.Gson;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Genre;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherStoresGenresAndOpensMainWithTabsAndDrawer() {
        MainActivity main = startFromLauncher();

        // Exactly one Genre row with id 2 exists after launch.
        assertEquals(1, Realm.getDefaultInstance().where(Genre.class).equalTo("id", 2).findAll().size());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        Menu drawer = main.navigationView.getMenu();
        // The weibo login item shows the drawer is in its logged-out menu.
        assertTrue(drawer.findItem(R.id.login_via_weibo) != null);
    }

    @Test
    public void serverDownShowsToastAndStillOpensMain() throws Exception {
        // Points every request at a loopback port where nothing answers, so the genre fetch fails.
        pointAt("http://127.0.0.1:1");
        MainActivity main = startFromLauncher();

        assertEquals(main.getString(R.string.error_no_wifi), ShadowToast.getTextOfLatestToast());
        // With no genres loaded or stored, not even the first tab is built.
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());

        // a login while there is no home tab yet
        pointAt(server.url());
        logIn();
        waitFor(() -> main.navigationView.getMenu().findItem(R.id.nav_dingyue) != null);
    }

    @Test
    public void eachFurtherStoredGenreGetsATabNamedAfterIt() {
        // Stores genre 3 before launch; copyToRealmOrUpdate must run inside the transaction opened
        // on the next lines.
        Genre other = new Gson().fromJson("{\"id\":3,\"name\":\"大学\"}", Genre.class);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(Collections.singletonList(other));
        realm.commitTransaction();
        MainActivity main = startFromLauncher();

        List<Genre> stored = realm.where(Genre.class).findAll();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Two stored genres give three tabs; the second tab keeps its fixed label.
        assertEquals(3, tabs.getTabCount());
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        // The third tab is named after the second stored genre.
        assertEquals(stored.get(1).getName(), tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting a genre tab also sets the action bar title to that genre's name.
        assertEquals(stored.get(1).getName(), main.getSupportActionBar().getTitle().toString());
    }
}
