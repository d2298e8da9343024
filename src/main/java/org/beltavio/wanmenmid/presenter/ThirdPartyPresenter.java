/*
 * Wraps one UMSocialService for sign-in and sharing. Sign-in chains three asynchronous steps:
 * OAuth verification yields a uid and an access token, a platform-info call then fetches the
 * screen name and avatar, and all of these go to the shared UserPresenter's login. Each share
 * builds a ShareContent for one platform and posts it through postShare. openShareDialog only
 * builds the dialog and its three items.
 */
package org.beltavio.wanmenmid.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.view.dialogs.ShareDialog;

/**
 * Third-party sign-in and sharing through Umeng. Uses the service MainActivity hands SSO results
 * to ("com.umeng.share"). The constructor stays cheap and builds no dialog, because ShareDialog
 * creates one of these itself.
 */
public class ThirdPartyPresenter implements IThirdPartyPresenter {

    /**
     * The same descriptor string must be used wherever this service is fetched, or sign-in would
     * not reach the service that receives the SSO results.
     */
    private static final String DESCRIPTOR = "com.umeng.share";

    private Activity activity;
    private UMSocialService mController;

    public ThirdPartyPresenter(Activity activity) {
        this.activity = activity;
        mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    /**
     * Authorises, reads the platform's name and avatar, then logs in with them. UserPresenter closes
     * the progress dialog when the server answers.
     */
    @Override
    public void signInViaPlatform(final SHARE_MEDIA platform) {
        // The dialog stays up across both asynchronous steps; in this class only the authorisation
        // error path closes it.
        MsgUtil.showProgressDialog(activity, "登录中.. 请稍候..");
        doOauthVerify(activity, platform, new UMAuthCallback() {
            @Override
            public void onComplete(final String uid, final String token) {
                // uid and token are final so this nested callback can pass them on together with
                // the profile fields.
                mController.getPlatformInfo(activity, platform, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onComplete(Map<String, Object> info) {
                        // The provider is the platform's name in lower case, e.g. "sina".
                        PresenterFactory.getInstance().getUserPresenter().login(uid, token,
                                platform.name().toLowerCase(Locale.US),
                                (String) info.get("screen_name"), (String) info.get("profile_image_url"));
                    }
                });
            }

            @Override
            public void onError() {
                MsgUtil.cancelProgressDialog();
                CommonUI.getInstance().showShortToast("授权失败");
            }
        });
    }

    @Override
    public void doOauthVerify(Context context, SHARE_MEDIA platform, final UMAuthCallback authCallback) {
        // Turns Umeng's Bundle result into the two strings the callback takes.
        mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Bundle.getString returns null for a missing key, and that null goes on to the
                // login call unchanged.
                authCallback.onComplete(value.getString("uid"), value.getString("access_token"));
            }
        });
    }

    /**
     * The dialog's items must carry exactly the third_party_* strings, which it matches on.
     */
    @Override
    public void openShareDialog(Activity context, String content, String title, String targetUrl,
                                boolean isMedia) {
        // isMedia is handed to the dialog as is; this method only supplies the items.
        ShareDialog shareDialog = new ShareDialog(context, content, title, targetUrl, isMedia);
        // The capacity of 3 matches the three items added below.
        List<ShareDialog.ShareItem> shareItems = new ArrayList<>(3);
        shareItems.add(new ShareDialog.ShareItem(context.getString(R.string.third_party_sina), R.drawable.shape_sign_in_sina));
        shareItems.add(new ShareDialog.ShareItem(context.getString(R.string.third_party_wechat), R.drawable.shape_sign_in_wechat));
        // Both WeChat items use the same drawable, so only the label tells them apart.
        shareItems.add(new ShareDialog.ShareItem(context.getString(R.string.third_party_wxsocial), R.drawable.shape_sign_in_wechat));
        shareDialog.addItemList(shareItems);
        shareDialog.show();
    }

    /**
     * Media sharing: the text and the media's address, no link.
     */
    @Override
    public void shareMedia2(Context context, SHARE_MEDIA platform, String description, String path) {
        // Title and link are null and path goes in the last slot, whereas the share2* methods
        // below fill title, content and link and leave that slot null.
        postShare(context, new ShareContent(platform, null, description, null, path));
    }

    @Override
    public void share2sina(Context context, String content, String title, String targetUrl) {
        postShare(context, new ShareContent(SHARE_MEDIA.SINA, title, content, targetUrl, null));
    }

    @Override
    public void share2wechat(Context context, String content, String title, String targetUrl) {
        postShare(context, new ShareContent(SHARE_MEDIA.WEIXIN, title, content, targetUrl, null));
    }

    @Override
    public void share2WxCircle(Context context, String content, String title, String targetUrl) {
        postShare(context, new ShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl, null));
    }

    /**
     * Every share goes through here. Only the completion callback is overridden, and it shows the
     * success toast.
     */
    private void postShare(Context context, ShareContent shareContent) {
        mController.postShare(context, shareContent, new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform) {
                CommonUI.getInstance().showShortToast("分享成功");
            }
        });
    }
}
