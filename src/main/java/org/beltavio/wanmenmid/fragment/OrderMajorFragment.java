/*
 * Shows a vertical list of Major items and opens CourseActivity for a tapped one. The list and the
 * adapter are set up at separate times: refreshData stores the list in majors and pushes it only
 * once an adapter exists, and initViews creates the adapter and pushes whatever majors holds by
 * then. Either order ends with the latest list on screen.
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
import org.beltavio.wanmenmid.activity.CourseActivity;
import org.beltavio.wanmenmid.adapter.OrderMajorAdapter;
import org.beltavio.wanmenmid.bean.Major;

/**
 * The subscribed single-subject packages. The list can arrive before the view exists, so it is
 * kept and shown when the view is made.
 */
public class OrderMajorFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderMajorAdapter adapter;
    private List<Major> majors;

    public OrderMajorFragment() {
    }

    public static OrderMajorFragment newInstance(Context context) {
        // Fragment.instantiate builds the fragment through the public no-argument constructor
        // above, so that constructor must stay.
        return (OrderMajorFragment) Fragment.instantiate(context, OrderMajorFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderMajorAdapter(getActivity()) {
            @Override
            public void onItemClick(Major major) {
                CourseActivity.openThisActivity(getActivity(), major);
            }
        };
        recyclerView.setAdapter(adapter);
        // If refreshData has not run yet, majors is still null here.
        adapter.refreshData(majors);
    }

    /**
     * Null (a failed request) shows an empty list.
     */
    public void refreshData(List<Major> majors) {
        this.majors = majors;
        // adapter stays null until initViews runs, so before that the list is only stored.
        if (adapter != null) {
            adapter.refreshData(majors);
        }
    }
}
