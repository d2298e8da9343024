/*
 * Lists the subscribed single courses and opens PartActivity for a tapped one. refreshData can be
 * called before or after the view exists. The courses field keeps the last list, and initViews
 * replays it into a new adapter, so neither order loses data.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.PartActivity;
import org.beltavio.wanmenmid.adapter.OrderCourseAdapter;
import org.beltavio.wanmenmid.bean.Course;

/**
 * The subscribed single courses. The list can arrive before the view exists, so it is kept and
 * shown when the view is made.
 */
public class OrderCourseFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderCourseAdapter adapter;
    /**
     * Outlives the view, so a recreated view shows the last list without another request.
     */
    private List<Course> courses;

    public OrderCourseFragment() {
    }

    public static OrderCourseFragment newInstance(Context context) {
        return (OrderCourseFragment) Fragment.instantiate(context, OrderCourseFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderCourseAdapter(getActivity()) {
            @Override
            public void onItemClick(int id, String name, String logoUrl, int price) {
                // Forwards the adapter's id, name, logo and price unchanged.
                PartActivity.openThisActivity(getActivity(), id, name, logoUrl, price);
            }
        };
        recyclerView.setAdapter(adapter);
        // Replays any list that arrived before the view was made; if none came, this passes null
        // and the list is empty.
        adapter.refreshData(courses);
    }

    /**
     * Null (a failed request) shows an empty list.
     */
    public void refreshData(List<Course> courses) {
        this.courses = courses;
        // Before initViews the adapter is null; the list waits in courses until then.
        if (adapter != null) {
            adapter.refreshData(courses);
        }
    }
}
