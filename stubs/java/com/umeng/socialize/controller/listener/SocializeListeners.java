// Stand-in for Umeng social's listener interfaces (com.umeng.socialize.controller.listener): the
// answers of UMSocialService's sign-in, profile and share calls.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SocializeListeners {

    /** Sign-in answer: value holds "uid" and "access_token". */
    public interface UMAuthListener {
        void onComplete(Bundle value, SHARE_MEDIA platform);
    }

    /** Profile answer: info holds "screen_name" and "profile_image_url". */
    public interface UMDataListener {
        void onComplete(Map<String, Object> info);
    }

    /** Share answer: the platform was handed the content. */
    public interface SnsPostListener {
        void onComplete(SHARE_MEDIA platform);
    }
}
