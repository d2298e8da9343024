/*
 * Shows the all-subjects package for one genre: a tag for each major, and buttons to pay for the
 * package or switch to the single-major screen. init reads genreId, gets the presenters, requests
 * the major list and replaces the placeholder price with the stored genre's price. The major
 * presenter reports back through dataIn, which fills the flow layout, or falls back to the local
 * database when the result is null. A pay tap needs a login: onActivityResult handles both the pay
 * result and the login result, each keyed by its request code.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Genre;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.DateUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.IMajorView;

public class CoursePackageAllActivity extends BaseActivity implements IMajorView {
    /**
     * Request codes tell onActivityResult which started activity is returning a result.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;
    private static final int REQUEST_CODE_PAY = 1002;
    @Bind(R.id.rl_pager_container)
    RelativeLayout rlPagerContainer;
    @Bind(R.id.package_name)
    TextView packageName;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.btn_package)
    Button btnPackage;
    @Bind(R.id.package_intro)
    TextView packageIntro;
    /**
     * Holds -1 when the intent carries no genreId extra.
     */
    private int genreId;
    private IGenresPresenter genresPresenter;
    private IMajorPresenter majorPresenter;
    private IUserPresenter userPresenter;
    /**
     * Placeholder only. init() overwrites it with the price of the genre from
     * loadMiddleSchoolGenre() when that genre is stored.
     */
    private int allPackagePrice = 499;

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_all;
    }

    @Override
    protected void init() {
        genreId = getIntent().getIntExtra("genreId", -1);
        // No view is passed here; this presenter is only used below for a local lookup of the
        // middle-school genre.
        genresPresenter = PresenterFactory.getInstance().getGenresPresenter(null);
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        majorPresenter.request4MajorList(genreId);
        // When nothing is stored, the price stays at the 499 placeholder.
        Genre msGenre = genresPresenter.loadMiddleSchoolGenre();
        if (msGenre != null) {
            allPackagePrice = msGenre.getPrice();
        }
    }

    @Override
    public void setRefreshing(boolean status) {

    }

    @Override
    public void dataIn(final List<Major> majors) {
        // A null list sends the method to the database copy for the same genre. A non-null result
        // re-enters the else branch, so the recursion is one level deep. If both are null, the
        // layout stays empty.
        if (majors == null) {
            List<Major> list = majorPresenter.loadMajorFromDB(genreId);
            if (list != null) {
                dataIn(list);
            }
        } else {
            // Each tag is inflated from item_course_textview against the parent without attaching
            // it, and the flow layout adds the returned view itself.
            flowlayout.setAdapter(new TagAdapter<Major>(majors) {
                @Override
                public View getView(FlowLayout parent, int position, Major major) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_course_textview, parent, false);
                    TVUtil.setValue(tv, major.getName());
                    return tv;
                }
            });
            flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes the same final majors list the adapter was built from.
                    // Returning true marks the tap as handled.
                    CourseActivity.openThisActivity(CoursePackageAllActivity.this, majors.get(position));
                    return true;
                }
            });
        }
    }

    @Override
    public void showShortToast(int stringId) {
        showToast(stringId);
    }

    @OnClick(R.id.btn_package)
    public void onBtnSeeSingleClick() {
        // Passes majorId 0. The single screen selects the major whose id is 0, or falls back to
        // the first page when no id matches.
        CoursePackageSingleActivity.openThisActivity(this, genreId, 0);
    }

    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        if (OneManApplication.getApplication().isLogin()) {
            // Title and product name are the same fixed string, and the price is allPackagePrice,
            // either the stored genre price or 499.
            PayActivity.openThisActivityWithGenre(this, REQUEST_CODE_PAY, "高中全科套餐", R.mipmap.icon_package_all_girl, allPackagePrice, genreId, "高中全科套餐");
        } else {
            LoginActivity.openThisActivityForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                // On a successful payment, a broadcast carrying action_genre_paid = true goes out
                // on action "action_receiver" so any registered receiver can react, and then this
                // screen closes.
                Intent intent = new Intent("action_receiver");
                intent.putExtra("action_genre_paid", true);
                sendBroadcast(intent);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                // After a login, the user is reread from the database. When isAfter1year returns
                // false for the user's typeCodeAt, a notice is shown and the screen closes.
                // Otherwise the screen stays open so the pay button can be tapped again.
                User currentUser = userPresenter.loadCurrentUserFromDB();
                if (!DateUtil.isAfter1year(currentUser.getTypeCodeAt())) {
                    showToast("您已购买过全科套餐啦");
                    finish();
                }
            }
        }
    }

    /**
     * Puts genreId under the same key that init reads back.
     */
    public static void openThisActivity(Context context, int genreId) {
        Intent intent = new Intent(context, CoursePackageAllActivity.class);
        intent.putExtra("genreId", genreId);
        context.startActivity(intent);
    }
}
