/*
 * Shows one genre's majors as tabs and the selected major's courses as a list. initViews feeds the
 * stored majors through dataIn and then asks the server. dataIn rebuilds the tabs, and adding the
 * first tab selects it, which calls selectMajor. selectMajor shows that major's stored courses and
 * requests fresh ones, which come back through dataIn(type, courses). majors and currentMajor are
 * shared by these callbacks: tab positions index majors, and course answers are checked against
 * currentMajor.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.PartActivity;
import org.beltavio.wanmenmid.activity.PayActivity;
import org.beltavio.wanmenmid.adapter.CourseRecyclerViewAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenmid.view.ICourseView;
import org.beltavio.wanmenmid.view.IMajorView;

/**
 * A genre's tab: one tab per major of the genre, and the selected major's courses below. Stored
 * majors and courses are shown first; MajorPresenter only toasts on error, so the stored ones stay.
 */
public class MajorFragment extends BaseFragment implements IMajorView, ICourseView {
    /**
     * The request code handed to PayActivity when buying a single course.
     */
    private static final int REQUEST_CODE_PAY = 1002;

    @Bind(R.id.major_tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private IMajorPresenter majorPresenter;
    private ICoursePresenter coursePresenter;
    private CourseRecyclerViewAdapter adapter;
    /**
     * Read from the "genreId" argument that newInstance puts in the bundle.
     */
    private int genreId;
    /**
     * The list the tabs were built from; a tab position is an index into it, so it is replaced
     * together with the tabs.
     */
    private List<Major> majors;
    /**
     * Set by selectMajor; it stays null until a tab is first selected.
     */
    private Major currentMajor;

    public MajorFragment() {
    }

    public static MajorFragment newInstance(Context context, int genreId) {
        Bundle bundle = new Bundle();
        bundle.putInt("genreId", genreId);
        // Passing the id as arguments lets it survive when the framework recreates the fragment.
        return (MajorFragment) Fragment.instantiate(context, MajorFragment.class.getName(), bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_major;
    }

    @Override
    protected void initViews() {
        // Assumes creation through newInstance; without arguments getArguments() returns null.
        genreId = getArguments().getInt("genreId");
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CourseRecyclerViewAdapter(getActivity()) {
            @Override
            protected void onItemClick(int position) {
                Course course = getItemAt(position);
                PartActivity.openThisActivity(getActivity(), course.getId(), course.getName(), course.getLogoUrl(), course.getPrice());
            }

            @Override
            protected void onItemPayBtnClick(Course course) {
                // Opens payment for this one course, with its name, logo, price and id.
                PayActivity.openThisActivityWithCourse(getActivity(), REQUEST_CODE_PAY, course.getName(), course.getLogoUrl(), course.getPrice(), course.getId(), course.getName());
            }
        };
        recyclerView.setAdapter(adapter);

        // Adding the first tab selects it, which loads that major's courses.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position picks the major, e.g. position 1 of [A, B] selects B.
                selectMajor(majors.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Stored majors go through the same path as a server answer; a null from the database
        // leaves the tabs empty until the request answers.
        dataIn(majorPresenter.loadMajorFromDB(genreId));
        // Its answer rebuilds the tabs again, which reselects the first tab and requests that
        // major's courses again.
        majorPresenter.request4MajorList(genreId);
    }

    private void selectMajor(Major major) {
        currentMajor = major;
        // Stored courses first, so the list fills at once; the request's answer then replaces
        // them.
        adapter.refreshData(coursePresenter.loadCoursesFromDB(major.getId()));
        coursePresenter.request4Courses(major.getId());
    }

    @Override
    public void dataIn(List<Major> majors) {
        // tabLayout is null once the view is unbound, so a late answer is ignored.
        if (majors == null || tabLayout == null) {
            return;
        }
        // Must be assigned before tabs are added, since adding the first tab calls onTabSelected,
        // which reads majors.get(0).
        this.majors = majors;
        // With the old tabs removed, the first added tab becomes selected. For majors [A, B],
        // adding A selects position 0 and calls selectMajor(A).
        tabLayout.removeAllTabs();
        for (Major major : majors) {
            tabLayout.addTab(tabLayout.newTab().setText(major.getName()));
        }
    }

    @Override
    public void dataIn(int type, List<Course> courses) {
        // Null means the request failed; the stored courses stay.
        if (courses == null) {
            courses = coursePresenter.loadCoursesFromDB(currentMajor.getId());
        }
        // Nothing stored either: the list stays. A late answer for a major that is no longer selected is dropped.
        if (courses == null || courses.size() > 0 && courses.get(0).getMajorId() != currentMajor.getId()) {
            return;
        }
        // Only the first course is checked. An empty list passes and clears the rows, and with
        // major 5 selected, a list starting with majorId 5 is shown.
        adapter.refreshData(courses);
    }

    @Override
    public void dataIn(int status) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void showShortToast(int resId) {
        // Turns the presenter's string resource into text for the toast; this is all
        // MajorPresenter does on error.
        showToast(getString(resId));
    }
}
