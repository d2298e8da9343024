/*
 * Handles sign-in with a name and password or through a social platform, and links to sign-up and
 * password reset. Password sign-in validates the form, shows a progress dialog and calls the user
 * presenter. If the presenter accepts the response's status code, the activity returns RESULT_OK
 * and closes, so a caller that started it for a result learns the login succeeded. Social sign-in
 * is handed entirely to the third-party presenter, which is built with this activity. init fetches
 * both presenters, so it must run before any click.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.DataFormUtil;
import org.beltavio.wanmenmid.utils.MsgUtil;

import retrofit.Response;

import rx.Subscriber;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.btn_forget_password)
    TextView btnForgetPassword;
    @Bind(R.id.sign_in_via_qq)
    ImageView signInViaQq;
    @Bind(R.id.sign_in_via_wechat)
    ImageView signInViaWechat;
    @Bind(R.id.sign_in_via_renren)
    ImageView signInViaRenren;
    @Bind(R.id.sign_in_via_sina)
    ImageView signInViaSina;

    IUserPresenter userPresenter;
    IThirdPartyPresenter thirdPartyPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // The third-party presenter is created for this activity, unlike the user presenter, which
        // is fetched without one.
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
    }

    /**
     * 处理登录事件
     */
    @OnClick(R.id.btn_login)
    public void onSignInBtnClick() {
        String loginName = editName.getText().toString();
        String password = editPassword.getText().toString();

        // An invalid form sends no request and shows no progress dialog.
        if (checkForm(loginName, password)) {
            // Both the error path and the response path cancel this dialog, so it does not stay on
            // screen once the request ends.
            MsgUtil.showProgressDialog(this, "登录中.. 请稍候..");
            userPresenter.login(loginName, password).subscribe(new Subscriber<Response<User>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    MsgUtil.cancelProgressDialog();
                    // Failures are only logged, with a null message written as an empty string;
                    // the user just sees the dialog close.
                    Log.e("onSignInBtnClick", e.getMessage() == null ? "" : e.getMessage());
                }

                @Override
                public void onNext(Response<User> userResponse) {
                    MsgUtil.cancelProgressDialog();
                    // A response alone does not mean success: analyzeStateCode judges the HTTP
                    // status code, and if it rejects it the screen stays open.
                    if (userPresenter.analyzeStateCode(userResponse.code())) {
                        // RESULT_OK tells a caller that used openThisActivityForResult that the
                        // user is now signed in.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    private boolean checkForm(String loginName, String password) {
        // The name is checked first, and the password is checked only if the name passes.
        return DataFormUtil.checkUserName(loginName) && DataFormUtil.checkPassword(password);
    }

    @OnClick(R.id.btn_register)
    public void onRegisterBtnClick() {
        SignUpActivity.openThisActivity(this);
    }

    @OnClick(R.id.btn_forget_password)
    public void onForgetPasswordClick() {
        ResetPasswordActivity.openThisActivity(context);
    }

    @OnClick(R.id.sign_in_via_qq)
    public void onSignInViaQqClick() {
        // The SHARE_MEDIA constant selects the platform, and the presenter carries out the rest of
        // the sign-in.
        thirdPartyPresenter.signInViaPlatform(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.sign_in_via_wechat)
    public void onSignInViaWechatClick() {
        thirdPartyPresenter.signInViaPlatform(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.sign_in_via_renren)
    public void onSignInViaRenrenClick() {
        thirdPartyPresenter.signInViaPlatform(SHARE_MEDIA.RENREN);
    }

    @OnClick(R.id.sign_in_via_sina)
    public void onSignInViaSinaClick() {
        thirdPartyPresenter.signInViaPlatform(SHARE_MEDIA.SINA);
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Use this variant when the caller needs to know whether login succeeded; it gets RESULT_OK
     * with no extras.
     */
    public static void openThisActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
