/*
 * Shows a payment sheet for one item (a genre package, a major package or a single course) and
 * sends a charge request through PayPresenter when the user picks Alipay or WeChat. Callers start
 * it with one of the three openThisActivityWith methods, and which of them is used decides which
 * name field is set, and so which presenter charge call runs. The presenter answers through the
 * IPayView callbacks: onCharge starts the payment under REQUEST_CODE_PAYMENT, and onSignIn opens
 * login under REQUEST_CODE_LOGIN. onActivityResult handles both results, switching to the
 * completion panel on success or closing with RESULT_CODE_LOGIN after login.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.PayPresenter;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.IPayView;
import org.beltavio.wanmenmid.view.widget.CustomizedClickableSpan;

public class PayActivity extends Activity implements IPayView {

    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Fields are package-private so PayActivity$$ViewBinder can assign them; they are null before
     * ButterKnife.bind in onCreate and after unbind in onDestroy.
     */
    @Bind(R.id.course_logo)
    ImageView courseLogo;
    @Bind(R.id.course_name)
    TextView courseNameTV;
    @Bind(R.id.course_price)
    TextView coursePriceTV;
    @Bind(R.id.btn_pay_via_wechat)
    LinearLayout btnPayViaWechat;
    @Bind(R.id.btn_pay_via_ali)
    LinearLayout btnPayViaAli;
    @Bind(R.id.ll_container_pay)
    LinearLayout llContainerPay;
    @Bind(R.id.ll_container_complete)
    LinearLayout llContainerComplete;
    @Bind(R.id.ll_bg)
    RelativeLayout llBg;
    @Bind(R.id.btn_next)
    TextView btnNext;
    @Bind(R.id.note)
    TextView noteTV;

    private PayPresenter payPresenter;

    /**
     * Copied from the extras in onCreate. Each launcher sets only one of genreName, majorName and
     * courseName, and a missing string extra reads as null and a missing int as 0.
     */
    private String name;
    private String logoUrl;
    private int resId;
    private int price;

    private int genreId;
    private String genreName;

    private int majorId;
    private String majorName;

    private int courseId;
    private String courseName;

    /**
     * Only openThisActivityWithCourse puts showNote, so only single-course payments get the
     * clickable package note.
     */
    private boolean isShowNote = false;

    /**
     * The two request codes tell the payment and login results apart in onActivityResult;
     * RESULT_CODE_LOGIN is what this activity returns to its caller after login.
     */
    private static final int REQUEST_CODE_PAYMENT = 1001;
    private static final int REQUEST_CODE_LOGIN = 2001;
    public static final int RESULT_CODE_LOGIN = 2002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView so the ids resolve, and initSpans, init and
        // registerListener below all use the bound fields.
        setContentView(R.layout.dialog_pay_alert);
        ButterKnife.bind(this);

        name = getIntent().getExtras().getString("name");
        logoUrl = getIntent().getExtras().getString("logoUrl");
        resId = getIntent().getExtras().getInt("resId");
        price = getIntent().getExtras().getInt("price");
        genreId = getIntent().getExtras().getInt("genreId");
        genreName = getIntent().getExtras().getString("genreName");
        majorId = getIntent().getExtras().getInt("majorId");
        majorName = getIntent().getExtras().getString("majorName");
        courseId = getIntent().getExtras().getInt("courseId");
        courseName = getIntent().getExtras().getString("courseName");
        // Defaults to false when the extra is absent, as with the genre and major launchers.
        isShowNote = getIntent().getExtras().getBoolean("showNote", false);

        initSpans();
        init();
        initWindowAnim();
        registerListener();
    }

    private void initSpans() {
        if (isShowNote) {
            // Both spans are placed by counting back from the end of the note text. The genre link
            // covers the four characters ending five before the end, and the major link covers the
            // last four. For a 20-character note these are ranges 11 to 15 and 16 to 20 (end
            // exclusive), so the links line up with labels only if the string resource ends with
            // them.
            SpannableString note = new SpannableString(getResources().getString(R.string.note));
            // The genre link opens CoursePackageAllActivity and closes this sheet, while the major
            // link opens CoursePackageSingleActivity and leaves this sheet open underneath.
            ClickableSpan genreNote = new CustomizedClickableSpan(this, "全科套餐") {

                @Override
                protected void onSpanClick() {
                    CoursePackageAllActivity.openThisActivity(PayActivity.this, 2);
                    PayActivity.this.finish();
                }
            };
            ClickableSpan majorNote = new CustomizedClickableSpan(this, "单科套餐") {

                @Override
                protected void onSpanClick() {
                    CoursePackageSingleActivity.openThisActivity(PayActivity.this, 2, 0);
                }
            };
            note.setSpan(genreNote, note.length() - 9, note.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            note.setSpan(majorNote, note.length() - 4, note.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpans would not receive taps; append adds
            // the note after whatever text noteTV already holds.
            noteTV.setMovementMethod(LinkMovementMethod.getInstance());
            noteTV.append(note);
        } else {
            TVUtil.setValue(noteTV, "*自购买起一年内为有效期");
        }
    }

    private void init() {
        // The presenter gets this activity as its IPayView, so its results come back through
        // onCharge, onSignIn and onError.
        payPresenter = PresenterFactory.getInstance().getPayPresenter(this);

        // The sheet starts in the payment state; onActivityResult swaps these two containers once
        // payment succeeds.
        llContainerPay.setVisibility(View.VISIBLE);
        llContainerComplete.setVisibility(View.GONE);

        // An empty name shows a toast and finishes. finish only takes effect after onCreate
        // returns, so initWindowAnim and registerListener still run.
        if (TextUtils.isEmpty(name)) {
            CommonUI.getInstance().showShortToast("没有课程信息！");
            finish();
        } else if (TextUtils.isEmpty(String.valueOf(price))) {
            CommonUI.getInstance().showShortToast("没有价格信息");
            finish();
        } else {
            TVUtil.setValue(courseNameTV, name);
            TVUtil.setValue(coursePriceTV, "¥" + String.valueOf(price));

            // Genre launches carry no logoUrl, so the null check falls back to the drawable resId;
            // major and course launches pass logoUrl, which is used whenever it is non-null.
            Glide.with(this)
                    .load(logoUrl == null ? resId : logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(courseLogo);
        }
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Alpha_in_out);
    }

    private void registerListener() {
        // A tap on the background dismisses the sheet only while the completion panel is hidden;
        // after a successful payment the sheet closes through btnNext, which returns RESULT_OK.
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llContainerComplete.getVisibility() != View.VISIBLE) {
                    finish();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.btn_pay_via_ali)
    public void onBtnPayViaAli() {
        // Both pay buttons are disabled before the request goes out; in this class they are
        // enabled again only when a login result arrives.
        disablePayBtn(true);

        // The price is multiplied by 100 before posting, so a price of 199 is sent as 19900.
        int postPrice = price * 100;
        // Genre is checked first, then major, then course; each launcher sets just one name, so
        // one branch matches, and a launch with none of them shows the parameter-error toast.
        if (!TextUtils.isEmpty(genreName)) {
            payPresenter.getGenrePingCharge(genreName, "示例学院", "alipay", postPrice, genreId, genreName);
        } else if (!TextUtils.isEmpty(majorName)) {
            payPresenter.getMajorPingCharge(majorName, "示例学院", "alipay", postPrice, majorId, majorName);
        } else if (!TextUtils.isEmpty(courseName)) {
            payPresenter.getCoursePingCharge(courseName, "示例学院", "alipay", postPrice, courseId, courseName);
        } else {
            CommonUI.getInstance().showShortToast("参数错误");
        }
    }

    @OnClick(R.id.btn_pay_via_wechat)
    public void onBtnPayViaWechatClick() {
        // Same flow as onBtnPayViaAli, with the channel "wx" instead of "alipay".
        disablePayBtn(true);

        int postPrice = price * 100;
        if (!TextUtils.isEmpty(genreName)) {
            payPresenter.getGenrePingCharge(genreName, "示例学院", "wx", postPrice, genreId, genreName);
        } else if (!TextUtils.isEmpty(majorName)) {
            payPresenter.getMajorPingCharge(majorName, "示例学院", "wx", postPrice, majorId, majorName);
        } else if (!TextUtils.isEmpty(courseName)) {
            payPresenter.getCoursePingCharge(courseName, "示例学院", "wx", postPrice, courseId, courseName);
        } else {
            CommonUI.getInstance().showShortToast("参数错误");
        }
    }


    @Override
    public void onCharge(String obj) {
        // A null charge means the prepay order was not created. Otherwise the charge string goes
        // to payPresenter.pay, whose result comes back to onActivityResult under
        // REQUEST_CODE_PAYMENT.
        if (obj == null) {
            CommonUI.getInstance().showShortToast("创建预支付订单失败");
        } else {
            payPresenter.pay(this, REQUEST_CODE_PAYMENT, obj);
        }
    }

    @Override
    public void onSignIn() {
        // The presenter calls this when sign-in is needed; the login result is handled in
        // onActivityResult.
        LoginActivity.openThisActivityForResult(this, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onError(int code, String error) {
        // The code is joined to the message with no separator, so code 401 with "x" shows "401x".
        CommonUI.getInstance().showShortToast(code + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen is inspected; its pay_result extra picks the
        // outcome, and an unrecognized value does nothing.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                        // Success hides the pay buttons and shows the completion panel, which also
                        // stops background taps from closing the sheet.
                        llContainerPay.setVisibility(View.GONE);
                        llContainerComplete.setVisibility(View.VISIBLE);
                    } else if (result.equals("cancel")) {
                        CommonUI.getInstance().showShortToast("取消支付");
                    } else if (result.equals("fail")) {
                        CommonUI.getInstance().showShortToast("支付失败");
                    } else if (result.equals("invalid")) {
                        CommonUI.getInstance().showShortToast("缺少支付宝支付控件");
                    }
                } else {
                    CommonUI.getInstance().showShortToast("没有回调信息");
                }
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // Any login result, whatever its resultCode, enables the buttons again and closes the
            // sheet with RESULT_CODE_LOGIN, so the caller sees a login rather than a payment.
            disablePayBtn(false);

            setResult(RESULT_CODE_LOGIN);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        //禁用返回键.
    }

    /**
     * Passing true disables both pay buttons together, and passing false enables them.
     */
    private void disablePayBtn(boolean disable) {
        btnPayViaAli.setEnabled(!disable);
        btnPayViaWechat.setEnabled(!disable);
    }

    /**
     * The genre launcher passes a drawable resId instead of a logo URL. Like the other two
     * launchers, it uses startActivityForResult so the caller receives RESULT_OK or
     * RESULT_CODE_LOGIN.
     */
    public static void openThisActivityWithGenre(Activity context, int requestCode, String name, int resId, int price, int genreId, String genreName) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("resId", resId);
        intent.putExtra("price", price);
        intent.putExtra("genreId", genreId);
        intent.putExtra("genreName", genreName);
        context.startActivityForResult(intent, requestCode);
    }

    public static void openThisActivityWithMajor(Activity context, int requestCode, String name, String logoUrl, int price, int majorId, String majorName) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("price", price);
        intent.putExtra("majorId", majorId);
        intent.putExtra("majorName", majorName);
        context.startActivityForResult(intent, requestCode);
    }

    public static void openThisActivityWithCourse(Activity context, int requestCode, String name, String logoUrl, int price, int courseId, String courseName) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("price", price);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        // Only this launcher turns on the clickable package note that initSpans builds.
        intent.putExtra("showNote", true);
        context.startActivityForResult(intent, requestCode);
    }
}
