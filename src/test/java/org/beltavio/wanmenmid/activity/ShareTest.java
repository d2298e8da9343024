/*
 * Drives the share flow end to end through a ShareDialog, opened either from the drawer's share
 * item or from a course screen's share button. The test clicks one platform's grid item and waits
 * for the success toast, because the share finishes asynchronously. It then reads back what was
 * handed to the social service from the log. lastShared takes the last log entry under the
 * "UMSocialService" tag that starts with "shared ", so the assertions see this test's share.
 * target finds a grid item by its label.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.view.dialogs.ShareDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {

    @Test
    public void drawerShareHandsTheAppLinkToTheChosenPlatform() {
        MainActivity main = startFromLauncher();

        // performIdentifierAction runs the share item's action directly, so the drawer never has
        // to be opened.
        main.navigationView.getMenu().performIdentifierAction(R.id.share, 0);
        // The cast throws ClassCastException if the share item showed some other dialog last.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        target(dialog, "新浪微博").performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // platform, then the title, text and link the drawer share handed over
        String shared = lastShared();
        // DOTALL lets .* cross line breaks in the title and text. The title must end with the
        // fixed phrase, the link must match the fixed prefix, and mediaUrl must be the literal
        // null. Passing shared as the message prints the whole string when the match fails.
        assertTrue(shared, Pattern.compile("SINA \\{title=.*精品课程在线学, text=点击获取口袋里的随身学堂.*"
                + ", targetUrl=http://fusion\\.qq\\.com/.*, mediaUrl=null}", Pattern.DOTALL).matcher(shared).matches());
    }

    @Test
    public void courseShareNeedsLoginThenHandsTheCourseToTheChosenPlatform() {
        MainActivity main = startFromLauncher();
        PartActivity.openThisActivity(main, 211, "函数与导数", "http://127.0.0.1/img/course/211.png", 99);
        PartActivity part = follow(main, PartActivity.class);

        // While logged out, the share button starts LoginActivity and shows no dialog; the
        // assertNull relies on no dialog having been shown earlier in this test.
        part.findViewById(R.id.btn_share).performClick();
        follow(part, LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        // PartActivity stays open across the login, so the second click on the same button must
        // now open the dialog.
        logIn();
        part.findViewById(R.id.btn_share).performClick();
        // The dialog appears asynchronously; instanceof is false while getLatestDialog still
        // returns null.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        target((ShareDialog) ShadowDialog.getLatestDialog(), "微信").performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // platform, then the course's name as the text and its picture as the media
        String shared = lastShared();
        // Only the platform, text and media are checked here, not the title or target link.
        assertTrue(shared, shared.startsWith("WEIXIN {"));
        assertTrue(shared, shared.contains(", text=函数与导数, "));
        assertTrue(shared, shared.endsWith(", mediaUrl=http://127.0.0.1/img/course/211.png}"));
    }

    /** What the social stand-in logged it handed over in the test's last share: "PLATFORM {title=.., text=.., targetUrl=.., mediaUrl=..}". */
    private static String lastShared() {
        // Each matching entry overwrites the last, so the newest share wins; with none,
        // assertNotNull fails with "nothing was shared".
        String shared = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMSocialService")) {
            // The prefix is cut off, so "shared WEIXIN {...}" becomes "WEIXIN {...}".
            if (item.msg.startsWith("shared ")) shared = item.msg.substring("shared ".length());
        }
        assertNotNull("nothing was shared", shared);
        return shared;
    }

    /** The dialog's grid item with this title, as the grid shows it. */
    private static View target(ShareDialog dialog, String title) {
        GridView grid = dialog.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item is built fresh from the adapter with no recycled view, so the lookup does
            // not depend on the grid having been laid out.
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                return item;
            }
        }
        // Reached only when no item's name view shows exactly this title.
        throw new AssertionError("no share target " + title);
    }
}
