package org.beltavio.wanmenmid.presenter.interfaces;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IThirdPartyPresenter {
    interface UMAuthCallback {
        void onComplete(String uid, String token);
        void onError();
    }

    void signInViaPlatFrom(SHARE_MEDIA paltFrom);

    void doOauthVerify(Context context, SHARE_MEDIA paltFrom, UMAuthCallback authCallback);

    void openShareDialog(Activity context, String title, String description, String realPath,
                         boolean courseSense);

    void shareMedia2(Context context, SHARE_MEDIA platform, String description, String path);

    void share2sina(Context context, String title, String description, String path);

    void share2wechat(Context context, String title, String description, String path);

    void share2WxCircle(Context context, String title, String description, String path);
}
