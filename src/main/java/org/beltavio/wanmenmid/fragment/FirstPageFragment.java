package org.beltavio.wanmenmid.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.FirstPageFragmentRVAdapter;
import org.beltavio.wanmenmid.bean.Banner;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IBannerPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.view.IBannerView;
import org.beltavio.wanmenmid.view.ICourseView;

/**
 * The home tab: banners, the package row, hot and new courses. The stored copies are shown first,
 * then replaced by the server's; a failed request falls back to the stored copies.
 */
public class FirstPageFragment extends BaseFragment implements IBannerView, ICourseView {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private FirstPageFragmentRVAdapter adapter;
    private IBannerPresenter bannerPresenter;
    private ICoursePresenter coursePresenter;

    public FirstPageFragment() {
    }

    public static FirstPageFragment newInstance() {
        return new FirstPageFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_first_page;
    }

    @Override
    protected void initViews() {
        bannerPresenter = PresenterFactory.getInstance().getBannerPresenter(this);
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The rows start activities with this context.
        adapter = new FirstPageFragmentRVAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        //先显示本地数据
        List<Banner> banners = bannerPresenter.loadFromDB();
        if (banners != null) {
            adapter.refreshSlide(banners);
        }
        adapter.refreshData(COURSE_HOT, nonNull(coursePresenter.loadHotCoursesFromDB()));
        adapter.refreshData(COURSE_NEW, nonNull(coursePresenter.loadNewCoursesFromDB()));

        requestData();
    }

    /**
     * Reloads after login, logout or a purchase: the package row is rebound against the current
     * user, and the lists are asked for again since paid states depend on the session. Does
     * nothing before the view was first created.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        requestData();
    }

    private void requestData() {
        bannerPresenter.request4Banners();
        coursePresenter.request4HotCourses();
        coursePresenter.request4NewCourses();
    }

    @Override
    public void dataIn(List<Banner> banners) {
        // Null means the request failed; the stored banners are used instead.
        if (banners == null) {
            banners = bannerPresenter.loadFromDB();
        }
        if (banners != null) {
            adapter.refreshSlide(banners);
        }
    }

    @Override
    public void dataIn(int type, List<Course> courses) {
        if (courses == null) {
            if (type == COURSE_HOT) {
                courses = nonNull(coursePresenter.loadHotCoursesFromDB());
            } else if (type == COURSE_NEW) {
                courses = nonNull(coursePresenter.loadNewCoursesFromDB());
            }
        }
        adapter.refreshData(type, courses);
    }

    @Override
    public void dataIn(int type) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    /**
     * The stored hot/new lists hold null for ids whose Course row is gone.
     */
    private List<Course> nonNull(List<Course> courses) {
        List<Course> list = new ArrayList<>(courses.size());
        for (Course course : courses) {
            if (course != null) {
                list.add(course);
            }
        }
        return list;
    }
}
