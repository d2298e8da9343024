package org.beltavio.wanmenmid;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.beltavio.wanmenmid.activity.MainActivity;
import org.junit.Test;

/**
 * The README's start command: runs the app from its launcher against the course server stand-in
 * and prints what the main screen shows. Run with -Dtest=StartApp (it is not part of the suite).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startFromLauncher();
        // the genre tab's course list (prices) comes last
        waitFor(() -> texts(main.findViewById(R.id.id_viewpager), new StringBuilder()).indexOf("¥") >= 0);
        StringBuilder out = new StringBuilder("\n=== main screen (server " + server.url() + ") ===\ntabs:");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        }
        out.append("\ndrawer:");
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            out.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        out.append("\npages:");
        texts(main.findViewById(R.id.id_viewpager), out);
        System.out.println(out.append('\n'));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
