/*
 * Screen listing paid orders in two tabs, single-subject packages and single courses. init builds
 * one fragment per tab, hands both to the pager adapter, links the tab strip to the pager, and
 * only then asks the presenter for both lists. The presenter answers through the IOrderView
 * callbacks, which forward each list to the fragment held in the matching field.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.fragment.OrderCourseFragment;
import org.beltavio.wanmenmid.fragment.OrderMajorFragment;
import org.beltavio.wanmenmid.presenter.OrderPresenter;
import org.beltavio.wanmenmid.view.IOrderView;

public class MyPaidPackagesActivity extends BaseActivity implements IOrderView {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager viewpager;

    private OrderPresenter orderPresenter;

    private OrderMajorFragment orderMajorFragment;
    private OrderCourseFragment orderCourseFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_paied_package;
    }

    @Override
    protected void init() {
        //初始化orderPresenter，添加IOrderView 界面转换器
        orderPresenter = PresenterFactory.getInstance().getOrderPresenter(this);

        //实例化 适配器
        MainViewPagerAdapter viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);

        //准备数据源
        List<Fragment> fragments = new ArrayList<>(2);
        // Both fragments are kept in fields and created before the requests below, so a callback
        // never finds a null fragment.
        orderMajorFragment = OrderMajorFragment.newInstance(this);
        orderCourseFragment = OrderCourseFragment.newInstance(this);
        fragments.add(orderMajorFragment);
        fragments.add(orderCourseFragment);

        String[] titles = new String[]{
                "单科套餐",
                "单门课程"
        };
        // Fragments and titles are passed in the same order, pairing the first fragment with the
        // first title.
        viewPagerAdapter.setDatas(fragments, titles);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(viewPagerAdapter);

        //请求数据
        orderPresenter.request4OrderMajors();
        orderPresenter.request4OrderCourses();
    }

    @Override
    public void dataOrderMajorIn(List<Major> majors) {
        // Called by the presenter once the package list is loaded.
        orderMajorFragment.refreshData(majors);
    }

    @Override
    public void dataOrderCourseIn(List<Course> courses) {
        orderCourseFragment.refreshData(courses);
    }

    /**
     * Static launcher so callers need not build the Intent themselves.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, MyPaidPackagesActivity.class);
        context.startActivity(intent);
    }
}
