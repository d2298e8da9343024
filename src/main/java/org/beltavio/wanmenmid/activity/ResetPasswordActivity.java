/*
 * Runs a password-reset screen with a phone form and an email form, held in two containers of
 * which one is shown at a time. Each mode first asks the user presenter to send a verification
 * code, then submits the new password with that code and closes the screen on success. When the
 * phone code is sent, the send button is locked and a Timer counts down sixty seconds. Each tick
 * is posted to a Handler, which relabels the button on its own thread and unlocks it when the
 * count runs out. The second counter, timer and handler are shared by those steps, and onDestroy
 * stops the timer.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.DataFormUtil;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.widget.UnderlineTextView;

import retrofit.Response;

import rx.Subscriber;

public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    /**
     * Bound fields are package-private rather than private because the ButterKnife binder assigns
     * them from outside the class.
     */
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.mobile_btn_complete)
    Button mobileBtnComplete;
    @Bind(R.id.chose_reset_via_email)
    UnderlineTextView choseResetViaEmail;

    /**
     * Set in init and used by every network action, so the click handlers depend on init having
     * run first.
     */
    private IUserPresenter userPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init() {
        // The handler is created here, before any countdown can start, because the timer task
        // posts its messages to it.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        initTimeHandler();
    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClick() {
        // Only a well-formed mobile number gets past this check; otherwise nothing is sent and no
        // dialog opens.
        String mobileNum = TVUtil.getValue(editMobile);
        if (!DataFormUtil.matchMobile(mobileNum)) {
            showToast("请输入正确手机号");
            return;
        }
        MsgUtil.showProgressDialog(this, "请稍候..");
        // Each branch of the subscriber below must cancel the progress dialog opened just above.
        userPresenter.sendTextCode(mobileNum)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sendTextCode", e.getMessage() == null ? "" : e.getMessage());
                        MsgUtil.cancelProgressDialog();
                        showToast("发送失败，稍候请重新尝试");
                    }

                    @Override
                    public void onNext(Object o) {
                        MsgUtil.cancelProgressDialog();
                        // Pressed and unclickable, the button stays locked until the countdown's
                        // final message unlocks it, so a second code cannot be requested
                        // mid-count.
                        btnGetCode.setPressed(true);
                        btnGetCode.setClickable(false);
                        startTimerTask();
                        showToast("发送成功，请留意手机短信");
                    }
                });
    }

    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.email_btn_complete)
    Button emailBtnComplete;
    @Bind(R.id.chose_reset_via_mobile)
    UnderlineTextView choseResetViaMobile;

    @OnClick(R.id.chose_reset_via_email)
    public void onResetViaEmailClick() {
        switchContainerContent(true);
    }

    @OnClick(R.id.chose_reset_via_mobile)
    public void onResetViaMobileClick() {
        switchContainerContent(false);
    }

    @OnClick(R.id.mobile_btn_complete)
    public void onBtnMobileCompleteClick() {
        // Validation failures return before the dialog opens, so no dialog is left showing.
        if(!checkFormViaMobile()) {
            return;
        }

        MsgUtil.showProgressDialog(this, "请稍候...");
        // Here the number is only known to be non-empty; it is not matched as a mobile number
        // again.
        userPresenter.resetUserPassword(TVUtil.getValue(editMobile), TVUtil.getValue(editNewPassword), TVUtil.getValue(editCode))
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null exception message is replaced with an empty string before
                        // logging.
                        Log.e(TAG, e.getMessage() == null ? "" : e.getMessage());
                        MsgUtil.cancelProgressDialog();
                        showToast("修改失败");
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        MsgUtil.cancelProgressDialog();
                        // Status 403 is read as a wrong code; any other failed status keeps the
                        // screen open.
                        if (response.code() == 403) {
                            showToast("验证码错误");
                        } else if (!response.isSuccess()) {
                            showToast("修改失败");
                        } else {
                            showToast("修改完毕");
                            finish();
                        }
                    }
                });
    }

    private boolean checkFormViaMobile() {
        // This method shows a toast itself only for an empty mobile or code; the two password
        // checks below return false without one here.
        if (TextUtils.isEmpty(TVUtil.getValue(editMobile)) || TextUtils.isEmpty(TVUtil.getValue(editCode))) {
            showToast("请输入手机号和验证码再进行此操作");
            return false;
        }

        if (!DataFormUtil.checkPassword(editNewPassword.getText().toString())) {
            return false;
        }

        // Reached only after the strength check passes; it compares the new password with its
        // confirmation.
        if(!DataFormUtil.confirmPassword(editNewPassword.getText().toString(), confirmPassword.getText().toString())) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.email_btn_complete)
    public void onBtnEmailCompleteClick() {
        if (!checkFormViaEmail()) {
            return;
        }
        MsgUtil.showProgressDialog(this, "请稍候..");
        userPresenter.resetUserPasswordViaEmail(TVUtil.getValue(editEmail), TVUtil.getValue(editNewPasswordViaEmail), TVUtil.getValue(editCodeViaEmail))
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage() == null ? "" : e.getMessage());
                        MsgUtil.cancelProgressDialog();
                        showToast("修改失败");
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        MsgUtil.cancelProgressDialog();
                        // Example: a 403 status toasts a wrong code and keeps the form, a 500
                        // toasts failure and keeps it too, and a 200 toasts success and finishes
                        // the activity.
                        if (response.code() == 403) {
                            showToast("验证码错误");
                        } else if (!response.isSuccess()) {
                            showToast("修改失败");
                        } else {
                            showToast("修改完毕");
                            finish();
                        }
                    }
                });
    }

    private boolean checkFormViaEmail() {
        // Checks run in the order email, code, then password confirmation, and the first failure
        // stops the rest.
        if (!DataFormUtil.matchEmail(TVUtil.getValue(editEmail))) {
            showToast("邮箱格式错误");
            return false;
        }
        if (TextUtils.isEmpty(TVUtil.getValue(editCodeViaEmail))) {
            showToast("请输入验证码");
            return false;
        }

        if (!DataFormUtil.confirmPassword(editNewPasswordViaEmail.getText().toString(), confirmPasswordViaEmail.getText().toString())) {
            return false;
        }
        return true;
    }
    /**
     * 切换容器内容
     * @param isEmailView 是否不为手机容器View
     */
    private void switchContainerContent(boolean isEmailView) {
        // true shows the email container and hides the phone one, and false does the reverse, so
        // exactly one is visible after each call.
        if (isEmailView) {
            llResetViaEmail.setVisibility(View.VISIBLE);
            llResetViaMobile.setVisibility(View.GONE);
        } else {
            llResetViaEmail.setVisibility(View.GONE);
            llResetViaMobile.setVisibility(View.VISIBLE);
        }
    }
    @Bind(R.id.ll_reset_via_email)
    LinearLayout llResetViaEmail;
    @Bind(R.id.edit_new_password)
    EditText editNewPassword;
    @Bind(R.id.confirm_password)
    EditText confirmPassword;
    @Bind(R.id.ll_reset_via_mobile)
    LinearLayout llResetViaMobile;
    @Bind(R.id.edit_code_via_email)
    EditText editCodeViaEmail;
    @Bind(R.id.btn_get_code_via_email)
    Button btnGetCodeViaEmail;

    /**
     * Seconds left in the countdown; it is decremented on the Timer thread and reset to 60 by the
     * handler when the count ends.
     */
    private int second = 60;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * 开始计时
     */
    private void startTimerTask() {
        // A new Timer is made each time because a cancelled java.util.Timer cannot schedule tasks
        // again.
        timer = new Timer();
        resetTimerTask();
        // The first tick comes after one second, then one every second. Starting from 60, the
        // label runs from 60s down to 1s, and the 61st tick ends the count.
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * 重置计时器
     */
    private void resetTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Trace: a tick with second at 1 posts 1s and sets it to 0; the next tick sees 0,
                // cancels the timer and posts what 0 with the get-code label.
                if (second > 0) {
                    MsgUtil.sendMsg(handler, 1, second + "s");
                    --second;
                } else {
                    timer.cancel();
                    MsgUtil.sendMsg(handler, 0, getString(R.string.get_code));
                }
            }
        };
    }

    /**
     * 初始化 Handler
     */
    private void initTimeHandler() {
        // Created without a Looper argument, the Handler uses the looper of the thread that runs
        // init, so the button is relabelled there and not on the Timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String content = (String) msg.obj;
                // Every message carries the label text in obj; only what 0 also restores the
                // button's background and clickability.
                TVUtil.setValue(btnGetCode, content);
                if (msg.what == 0) {
                    btnGetCode.setBackgroundResource(R.drawable.selector_blue_grey_bg);
                    // Resetting to 60 here lets the next startTimerTask count a full minute again.
                    second = 60;
                    btnGetCode.setPressed(false);
                    btnGetCode.setClickable(true);
                }

            }
        };
    }
    @OnClick(R.id.btn_get_code_via_email)
    public void onBtnGetCodeViaEmailClick() {
        // Same gate as the phone path, applied to the email field before any dialog or request.
        if (!DataFormUtil.matchEmail(TVUtil.getValue(editEmail))) {
            showToast("邮箱格式错误");
            return;
        }
        MsgUtil.showProgressDialog(this, "请稍候..");
        userPresenter.sendEmail(TVUtil.getValue(editEmail))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MsgUtil.cancelProgressDialog();
                        Log.e("sendEmail", e.getMessage() == null ? "" : e.getMessage());
                        showToast("发送失败，稍候请重新尝试");
                    }

                    @Override
                    public void onNext(Object o) {
                        MsgUtil.cancelProgressDialog();
                        // Nothing in this class unlocks the email send button again, and no
                        // countdown runs for it.
                        btnGetCodeViaEmail.setPressed(true);
                        btnGetCodeViaEmail.setClickable(false);
                        showToast("发送成功，请前往邮箱查看");
                    }
                });

    }

    @Bind(R.id.edit_new_password_via_email)
    EditText editNewPasswordViaEmail;
    @Bind(R.id.confirm_password_via_email)
    EditText confirmPasswordViaEmail;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none posts to the handler after the screen is destroyed; timer is
        // still null if no phone code was ever sent.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts this screen from any context with an explicit intent that carries no extras.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }
}
