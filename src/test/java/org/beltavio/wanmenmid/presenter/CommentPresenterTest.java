package org.beltavio.wanmenmid.presenter;

import org.beltavio.wanmenmid.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

public class CommentPresenterTest extends AppTestBase {

    /**
     * The server has no way to read comments back, so its answer, the comment record it stored,
     * is what shows that it was kept: the part, the text and the author. The presenter only logs it.
     */
    @Test
    public void commentOnAPartIsStoredByTheServerUnderTheUser() {
        String name = logIn();

        new CommentPresenter().sendComment(11111, "讲得很清楚");
        waitFor(() -> !ShadowLog.getLogsForTag("sendComment").isEmpty());

        String stored = ShadowLog.getLogsForTag("sendComment").get(0).msg;
        assertTrue(stored, stored.contains("partId=11111"));
        assertTrue(stored, stored.contains("body=讲得很清楚"));
        assertTrue(stored, stored.contains("userName=" + name));
    }
}
