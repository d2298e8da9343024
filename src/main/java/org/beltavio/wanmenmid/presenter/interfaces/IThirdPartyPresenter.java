package org.beltavio.wanmenmid.presenter.interfaces;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Declares third-party sign-in and OAuth verification for a share-platform value. OAuth results
 * are reported through UMAuthCallback. The contract also declares a share dialog, media sharing by
 * file path, and direct shares through share2sina, share2wechat and share2WxCircle, each of which
 * takes content, title and target URL.
 */
public interface IThirdPartyPresenter {
    /**
     * Receives the uid and token on success; onError carries no detail.
     */
    interface UMAuthCallback {
        void onComplete(String uid, String token);
        void onError();
    }

    void signInViaPlatform(SHARE_MEDIA platform);

    void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthCallback authCallback);

    void openShareDialog(Activity context, String content, String title, String targetUrl,
                         boolean isMedia);

    void shareMedia2(Context context, SHARE_MEDIA platform, String description, String path);

    void share2sina(Context context, String content, String title, String targetUrl);

    void share2wechat(Context context, String content, String title, String targetUrl);

    void share2WxCircle(Context context, String content, String title, String targetUrl);
}
