/*
 * Lists the downloaded courses read from the local database. initViews sets up the list and
 * registers a broadcast receiver. onResume and that receiver both call loadDownloadedCourses,
 * which swaps the adapter's data for the stored rows. The receiver is registered once per view and
 * must be unregistered in onDestroyView, so the two calls stay paired.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.DownloadedCourseRVAdapter;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.DownloadedCoursePresenter;

/**
 * The downloaded courses. A row posts downloaded_course_item_click with the course id;
 * DownloadedFragment then shows that course's videos.
 */
public class DownloadedCourseFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private DownloadedCourseRVAdapter adapter;
    private DownloadedCoursePresenter downloadedCoursePresenter;
    private DownloadedReceiver receiver;

    public DownloadedCourseFragment() {
    }

    public static DownloadedCourseFragment newInstance(Context context) {
        // Created with no arguments; Fragment.instantiate calls the empty public constructor,
        // which the framework also needs when it recreates the fragment.
        return (DownloadedCourseFragment) Fragment.instantiate(context, DownloadedCourseFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded_course;
    }

    @Override
    protected void initViews() {
        // Taken from the shared PresenterFactory instance, with no view callback.
        downloadedCoursePresenter = PresenterFactory.getInstance().getDownloadedCoursePresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadedCourseRVAdapter(getActivity()) {
            @Override
            public void onItemClick(int courseId) {
                // The event id tells listeners which event this is; the course id travels as a
                // boxed Integer.
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_click).setObject(courseId).build());
            }
        };
        recyclerView.setAdapter(adapter);

        // A new receiver per view, so the receiver that onDestroyView unregisters is the one
        // registered here.
        receiver = new DownloadedReceiver();
        // A finished download changes the counts; unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));
    }

    /**
     * Reloads on every resume, also when the video list is popped off the back stack.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDownloadedCourses();
    }

    private void loadDownloadedCourses() {
        // Reads only the database, not the server, and replaces the whole list.
        adapter.refreshData(downloadedCoursePresenter.loadFromDB());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // every view destroyed must have gone through initViews.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * An inner class, so it holds the fragment and can call loadDownloadedCourses directly.
     */
    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs onReceive on the main thread, so
            // touching the adapter here is allowed.
            loadDownloadedCourses();
        }
    }
}
