package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.controller.UMServiceFactory;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.view.dialogs.ShareDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareJobTest extends AppTestBase {

    @Test
    public void drawerShareHandsTheAppLinkToTheChosenPlatform() {
        MainActivity main = startFromLauncher();

        main.navigationView.getMenu().performIdentifierAction(R.id.share, 0);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        target(dialog, "新浪微博").performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareContent shared = lastShared();
        assertEquals(SHARE_MEDIA.SINA, shared.getPlatform());
        assertTrue(shared.getTitle().endsWith("精品课程在线学"));
        assertTrue(shared.getText().startsWith("点击获取口袋里的随身学堂"));
        assertTrue(shared.getTargetUrl().startsWith("http://fusion.qq.com/"));
    }

    @Test
    public void courseShareNeedsLoginThenHandsTheCourseToTheChosenPlatform() {
        MainActivity main = startFromLauncher();
        PartActivity.openThisActivity(main, 211, "函数与导数", "http://127.0.0.1/img/course/211.png", 99);
        PartActivity part = follow(main, PartActivity.class);

        part.findViewById(R.id.btn_share).performClick();
        follow(part, LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        logIn();
        part.findViewById(R.id.btn_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        target((ShareDialog) ShadowDialog.getLatestDialog(), "微信").performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareContent shared = lastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("函数与导数", shared.getText());
        assertEquals("http://127.0.0.1/img/course/211.png", shared.getMediaUrl());
    }

    private static ShareContent lastShared() {
        return UMServiceFactory.getUMSocialService("com.umeng.share").getLastShared();
    }

    /** The dialog's grid item with this title, as the grid shows it. */
    private static View target(ShareDialog dialog, String title) {
        GridView grid = (GridView) dialog.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no share target " + title);
    }
}
