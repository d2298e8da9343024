/*
 * Shows the majors of one genre as ViewPager pages, with the selected major's name, intro, pay
 * button and course tags below the pager. init reads the intent, sets up the pager and forwards
 * container touches to it, then requests the major list. dataIn(List<Major>) selects the page
 * whose major id matches majorId and fills the screen for it. The page listener repeats that work
 * when the user swipes, and dataIn(int, List<Course>) turns courses into tags that open
 * PartActivity. Pay opens PayActivity for currentMajor, and its result either closes the screen or
 * reloads the majors.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.CoursePackagePagerAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.ICourseView;
import org.beltavio.wanmenmid.view.IMajorView;

public class CoursePackageSingleActivity extends BaseActivity implements IMajorView, ICourseView {
    /**
     * Keeps three pages on each side of the current page alive.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 3;
    private static final int REQUEST_CODE_PAY = 1002;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.rl_pager_container)
    RelativeLayout rlPagerContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.package_name)
    TextView packageName;
    @Bind(R.id.package_intro)
    TextView packageIntro;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.btn_package)
    Button btnPackage;
    private CoursePackagePagerAdapter adapter;
    private IMajorPresenter majorPresenter;
    private ICoursePresenter coursePresenter;
    private int genreId;
    private int majorId;
    /**
     * Stays null until a non-empty list arrives; before that, page changes are ignored.
     */
    private List<Major> majors;
    /**
     * Null until the first non-empty major list; the pay handler returns early while it is null.
     */
    private Major currentMajor;

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_single;
    }

    @Override
    protected void init() {
        // getIntentDatas sets the toolbar title, so the toolbar field must already be bound when
        // init runs.
        getIntentDatas();
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        adapter = new CoursePackagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_10dp));
        viewPager.setOnPageChangeListener(new CoursePackagePageChangeListener());
        // Touches on the container outside the pager are handed to the pager, so neighbouring
        // pages shown beside it can also be swiped. The pager's return value becomes the consumed
        // flag.
        rlPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        // The request is sent last, after the adapter and listener are set, so dataIn has both in
        // place.
        majorPresenter.request4MajorList(genreId);
    }

    private void getIntentDatas() {
        genreId = getIntent().getIntExtra("genreId", -1);
        // Defaults to 0, the same value the all-subjects screen passes.
        majorId = getIntent().getIntExtra("majorId", 0);
        toolbar.setTitle(context.getResources().getString(R.string.package_single));
    }

    @Override
    public void setRefreshing(boolean status) {

    }

    @Override
    public void dataIn(int type, final List<Course> courses) {
        // flowlayout is null after unbind, so a course result that arrives late is dropped.
        if (flowlayout != null) {
            flowlayout.setAdapter(new TagAdapter<Course>(courses) {
                @Override
                public View getView(FlowLayout parent, int position, Course course) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_course_textview, parent, false);
                    // courses.get(position) is the same element as the course argument.
                    TVUtil.setValue(tv, courses.get(position).getName());
                    return tv;
                }
            });
            flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Course course = courses.get(position);
                    PartActivity.openThisActivity(context, course.getId(), course.getName(), course.getLogoUrl(), course.getPrice());
                    return true;
                }
            });
        }
    }

    @Override
    public void dataIn(int status) {

    }

    @Override
    public void dataIn(List<Major> majors) {
        // A null list falls back to the database copy for this genre. A non-null result re-enters
        // once, and the else branch handles it.
        if (majors == null) {
            List<Major> list = majorPresenter.loadMajorFromDB(genreId);
            if (list != null) {
                dataIn(list);
            }
        } else {
            // An empty list leaves the screen as it was, with currentMajor still unset.
            if (adapter != null && !majors.isEmpty()) {
                // Example: majorId 7 with major ids [3, 7, 9] gives position 1.
                int position = 0;
                adapter.setMajors(majors);
                this.majors = majors;
                // position stays 0 when no id matches.
                for (int i = 0; i < majors.size(); i++) {
                    if (majorId == majors.get(i).getId()) {
                        position = i;
                        break;
                    }
                }
                currentMajor = majors.get(position);
                TVUtil.setValue(packageName, currentMajor.getName());
                // A paid major gets a disabled gray button labelled as bought. Unlike
                // onPageSelected, this path has no free label for price 0.
                if (currentMajor.isPaid()) {
                    btnPay.setBackgroundResource(R.drawable.shape_radius_gray_bg);
                    btnPay.setText("已购买");
                    btnPay.setTextColor(Color.WHITE);
                    btnPay.setEnabled(false);
                } else {
                    btnPay.setBackgroundResource(R.drawable.selector_shape_radius_blue_blue_bg);
                    btnPay.setText("购买");
                    btnPay.setEnabled(true);
                }
                TVUtil.setValue(packageIntro, currentMajor.getPromotion());
                // The first page always requests courses from the presenter without checking the
                // database, unlike page changes.
                coursePresenter.request4Courses(currentMajor.getId());
                // Runs after the fields are filled. When the position differs from the current
                // page, the pager can call onPageSelected, which updates the same views again.
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void showShortToast(int stringId) {
        showToast(stringId);
    }

    public class CoursePackagePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (rlPagerContainer != null) {
                // Redraws the container while scrolling, so the neighbouring pages drawn in it
                // follow the pager.
                rlPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (majors != null) {
                currentMajor = majors.get(position);
                TVUtil.setValue(packageName, currentMajor.getName());
                // Stored courses are shown directly, and type -1 is ignored by dataIn. Only an
                // empty or null result sends a course request.
                List<Course> localCourses = coursePresenter.loadCoursesFromDB(currentMajor.getId());
                if (localCourses != null && localCourses.size() > 0) {
                    dataIn(-1, localCourses);
                } else {
                    coursePresenter.request4Courses(currentMajor.getId());
                }
                if (currentMajor.isPaid()) {
                    btnPay.setBackgroundResource(R.drawable.shape_radius_gray_bg);
                    // A paid major priced 0 gets the free label; any other paid major gets the
                    // bought label.
                    if (currentMajor.getPrice() == 0) {
                        btnPay.setText("免费");
                    } else {
                        btnPay.setText("已购买");
                    }
                    btnPay.setEnabled(false);
                } else {
                    btnPay.setBackgroundResource(R.drawable.selector_shape_radius_blue_blue_bg);
                    btnPay.setText("购买");
                    btnPay.setEnabled(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @OnClick(R.id.btn_package)
    public void onBtnSeeAllClick() {
        CoursePackageAllActivity.openThisActivity(this, genreId);
    }

    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        // Nothing is bought before a non-empty major list has set currentMajor. The title is the
        // text of packageName, which mirrors currentMajor's name.
        if (currentMajor == null) return;
        // The title comes from packageName's text, while the price, id, logo and name come from
        // currentMajor, so they match the selected page.
        PayActivity.openThisActivityWithMajor(this, REQUEST_CODE_PAY, TVUtil.getValue(packageName), currentMajor.getLogoUrl() , currentMajor.getPrice(), currentMajor.getId(), currentMajor.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful payment closes the screen. RESULT_CODE_LOGIN re-requests the
                // majors, so dataIn rebuilds the paid states and the button after a login.
                finish();
            } else if (resultCode == PayActivity.RESULT_CODE_LOGIN) {
                majorPresenter.request4MajorList(genreId);
            }
        }
    }

    /**
     * Both extras use the keys that getIntentDatas reads back.
     */
    public static void openThisActivity(Context context, int genreId, int majorId) {
        Intent intent = new Intent(context, CoursePackageSingleActivity.class);
        intent.putExtra("genreId", genreId);
        intent.putExtra("majorId", majorId);
        context.startActivity(intent);
    }
}
