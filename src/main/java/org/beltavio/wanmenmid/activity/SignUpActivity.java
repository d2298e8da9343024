/*
 * Runs the first sign-up step, where the user proves either an email address or a mobile number
 * before moving on to the profile screen. Two panels share the screen, and switchSignUpWay shows
 * one and hides the other. The email path checks the format locally, asks the presenter whether
 * the address is free, and opens the profile step on a 200 or 204 reply. The mobile path requests
 * a text code, then locks the code button for a 60-second countdown. A Timer thread drives that
 * countdown through a Handler on the UI thread. The path then verifies the code with the server
 * before opening the profile step.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.ActivityStack;
import org.beltavio.wanmenmid.utils.DataFormUtil;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.widget.UnderlineTextView;

import retrofit.Response;

import rx.Subscriber;

/**
 * A signup activity that registers the user via email or mobile before the profile step.
 */

public class SignUpActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_container)
    FrameLayout contentContainer;
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.email_btn_next)
    Button btnNext;

    @Bind(R.id.chose_register_via_mobile)
    UnderlineTextView choseRegisterViaMobile;
    @Bind(R.id.agreement)
    TextView agreement;
    @Bind(R.id.ll_sign_up_via_email)
    LinearLayout llSignUpViaEmail;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.mobile_btn_next)
    Button mobileBtnNext;
    @Bind(R.id.ll_sign_up_via_mobile)
    LinearLayout llSignUpViaMobile;

    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;

    @Bind(R.id.chose_register_via_email)
    UnderlineTextView choseRegisterViaEmail;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Set in init from PresenterFactory. Every request in this screen subscribes to an observable
     * from it.
     */
    IUserPresenter userPresenter;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Countdown value in seconds. It is decremented on the timer thread and reset to 60 by the
     * handler once the finish message arrives.
     */
    private int second = 60;

    /**
     * Created in init. It carries countdown text from the timer thread to the button on the UI
     * thread, so it must exist before any countdown starts.
     */
    private Handler handler;

    @Override
    protected int initLayout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void init() {

        // Registering with ActivityStack lets the profile step close this screen through
        // destroyAll once sign-up succeeds.
        ActivityStack.getInstance().pushOne(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        initTimeHandler();
    }

    private void resetTimerTask() {
        // Each countdown needs a fresh TimerTask, because a java.util TimerTask that was already
        // scheduled cannot be scheduled again. Worked run: with second at 60, the first tick posts
        // 60s and leaves 59, the sixtieth tick posts 1s and leaves 0, and the next tick cancels
        // the timer and posts the get-code label.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // message 1: still counting down, message 0: count down finished
                if (second > 0) {
                    MsgUtil.sendMsg(handler, 1, second + "s");
                    second--;
                } else {
                    // Cancelling from inside the task stops further ticks, but this run still
                    // posts the final message. onDestroy may null the field meanwhile.
                    Timer current = timer;
                    if (current != null) current.cancel();
                    MsgUtil.sendMsg(handler, 0,getString(R.string.get_code));
                }
            }
        };
    }

    private void initTimeHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message carries its button text in obj, whether it is a tick or the final
                // label.
                String content = (String) msg.obj;
                TVUtil.setValue(btnGetCode,content);
                // Only the finish message restores the button. It sets the normal background, puts
                // the countdown back to 60 and allows clicks again.
                if (msg.what == 0) {
                    btnGetCode.setBackgroundResource(R.drawable.selector_blue_grey_bg);
                    second = 60;
                    btnGetCode.setPressed(false);
                    btnGetCode.setClickable(true);
                }
            }
        };
    }

    /**
     * A new Timer is created per countdown because a cancelled Timer cannot schedule further
     * tasks. The first tick fires one second after this call and then once per second.
     */
    private void startTimerTask() {
        timer = new Timer();
        resetTimerTask();
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }


    @OnClick(R.id.chose_register_via_mobile)
    public void onChoseRegisterViaMobileClick() {
        // false selects the mobile panel and hides the email one.
        switchSignUpWay(false);
    }

    @OnClick(R.id.chose_register_via_email)
    public void onChoseRegisterViaEmailClick() {
        switchSignUpWay(true);
    }

    @OnClick(R.id.agreement)
    public void onAgreementClick() {

        // Hands the terms page address to whatever app handles ACTION_VIEW for it.
        String url = "http://www.learnsite.example/tac";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClick() {

        // check mobile
        if (!DataFormUtil.matchMobile(TVUtil.getValue(editMobile))) {
            showToast("请输入正确的手机格式");
        } else {
            MsgUtil.showProgressDialog(this, "请稍候..");
            userPresenter.sendTextCode(editMobile.getText().toString())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MsgUtil.cancelProgressDialog();
                            showToast("发送短信失败，请稍候再试");
                        }

                        @Override
                        public void onNext(Object o) {
                            MsgUtil.cancelProgressDialog();
                            showToast("发送短信成功！");
                            // The button stays pressed, unclickable and grey until the handler's
                            // finish message reverses all three, so no second code can be
                            // requested during the countdown.
                            btnGetCode.setPressed(true);
                            btnGetCode.setClickable(false);
                            btnGetCode.setBackgroundResource(R.color.gray_cacaca);
                            startTimerTask();
                        }
                    });
        }
    }

    /**
     * email sign up next step button click
     */

    @OnClick(R.id.email_btn_next)
    public void onEmailBtnClick() {

        // Both conditions are required: the email panel must be showing and the agreement box
        // ticked. If either one fails, the agreement reminder toast is shown.
        if (llSignUpViaEmail.getVisibility() == View.VISIBLE && cbAgree.isChecked()) {

            // check email format
            // if the server accepts the email go on next step
            if (DataFormUtil.matchEmail(TVUtil.getValue(editEmail))) {
                // Unlike the mobile path, no progress dialog is shown during this check.
                userPresenter.checkEmailExist(TVUtil.getValue(editEmail))
                        .subscribe(new Subscriber<Response<Object>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("邮箱验证失败，请稍候重新尝试");
                            }

                            @Override
                            public void onNext(Response<Object> response) {
                                // 403 means the email is already taken
                                switch (response.code()) {
                                    case 200:
                                    case 204:
                                        SignUpEditProfileActivity.openThisActivityViaEmail(SignUpActivity.this, TVUtil.getValue(editEmail));
                                        break;
                                    case 403:
                                        showToast("糟糕，这个邮箱被人霸占了");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            } else {
                showToast("请输入正确的邮箱");
            }
        } else {
            showToast("请勾选同意服务协议");
        }

    }

    /**
     * mobile sign up next step button click
     */

    @OnClick(R.id.mobile_btn_next)
    public void onMobileBtnClick() {

        // check verify code
        // if code is correct go on next step
        if (TVUtil.getValue(editCode).equals("")) {
            showToast("请输入验证码");
        } else {
            // Only emptiness of the code is checked locally. The server decides whether the code
            // matches the number currently in editMobile.
            MsgUtil.showProgressDialog(this,"请稍候..");
            userPresenter.checkTextCode(TVUtil.getValue(editMobile), TVUtil.getValue(editCode))
                    .subscribe(new Subscriber<Response<Object>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MsgUtil.cancelProgressDialog();
                            showToast(R.string.error_request);
                            Log.e("SignUpActivity", e.getMessage() == null ? "" : e.getMessage());
                        }

                        @Override
                        public void onNext(Response<Object> response) {
                            MsgUtil.cancelProgressDialog();
                            int code = response.code();
                            // 402: mobile already taken, 403: wrong verify code
                            switch (code) {
                                case 200:
                                case 204:
                                    SignUpEditProfileActivity.openThisActivityViaMobile(SignUpActivity.this, TVUtil.getValue(editMobile));
                                    break;
                                case 402:
                                    showToast("糟糕，这个手机号被人霸占了");
                                    break;
                                case 403:
                                    showToast("验证码不对，请再看我一眼(ಥ_ಥ)");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

    }


    /**
     * Exactly one panel is VISIBLE after each call. onEmailBtnClick relies on the email panel's
     * visibility.
     */
    private void switchSignUpWay(boolean showEmailRegisterView) {
        if (showEmailRegisterView) {
            llSignUpViaEmail.setVisibility(View.VISIBLE);
            llSignUpViaMobile.setVisibility(View.GONE);
        } else {
            llSignUpViaEmail.setVisibility(View.GONE);
            llSignUpViaMobile.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is gone. The task copies the field into a
        // local before cancelling because this line may null it in the meantime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Starts this screen with no extras, since it reads none.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

}
