// Stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService. No platform app and no
// network: a sign-in answers with an account derived from the platform (uid "<platform>-user-1",
// e.g. "sina-user-1", its access token, name and avatar address); a share logs the content it hands
// to the platform (tag UMSocialService, "shared <content>") and reports to its listener that the
// platform was handed it. Answers come later, on the main thread, as a platform's would.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

    private static final String TAG = "UMSocialService";

    private final SocializeConfig config = new SocializeConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Signs in with the platform; the listener gets "uid" and "access_token". */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final Bundle value = new Bundle();
        value.putString("uid", uid(platform));
        value.putString("access_token", uid(platform) + "-token");
        Log.i(TAG, "signed in with " + platform + " as " + uid(platform));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(value, platform);
            }
        });
    }

    /** The signed-in platform user's profile: "screen_name" and "profile_image_url". */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = new HashMap<>();
        info.put("screen_name", platform.name().toLowerCase(Locale.US) + " user 1");
        info.put("profile_image_url", "http://avatar." + platform.name().toLowerCase(Locale.US) + ".example/" + uid(platform) + ".png");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(info);
            }
        });
    }

    /** Hands the content to its platform (the log line shows what was handed over). */
    public void postShare(Context context, final ShareContent content, final SocializeListeners.SnsPostListener listener) {
        Log.i(TAG, "shared " + content);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(content.getPlatform());
            }
        });
    }

    private static String uid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.US) + "-user-1";
    }
}
