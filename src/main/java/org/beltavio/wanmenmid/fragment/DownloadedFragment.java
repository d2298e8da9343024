/*
 * Hosts the downloaded-videos tab. It first shows a course list in fl_container. When an EventBus
 * event with id downloaded_course_item_click arrives, it swaps in that course's video list and
 * adds it to the back stack, so back returns to the courses. The EventBus registration made in
 * initViews is removed in onDestroyView, and editMode reaches the video list only while that list
 * is visible.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.R;

/**
 * 下载完成视频tab
 */
public class DownloadedFragment extends BaseFragment {
    /**
     * Holds the most recently opened video list and stays set after back navigation, which is why
     * editMode also checks isVisible.
     */
    private DownloadedVideoFragment downloadedVideoFragment;
    public DownloadedFragment() {

    }

    public static DownloadedFragment newInstance(Context context) {
        return (DownloadedFragment) Fragment.instantiate(context, DownloadedFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded_container;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initDefaultFragment();
    }

    private void initDefaultFragment() {
        DownloadedCourseFragment fragment = DownloadedCourseFragment.newInstance(getActivity());
        replace(R.id.fl_container, fragment);
    }

    public void onEvent(EventBusBean eb) {
        switch (eb.getId()) {
            case R.id.downloaded_course_item_click:
                // The event object must be an Integer course id; another type throws
                // ClassCastException and null throws NullPointerException on unboxing.
                int courseId = (Integer) eb.getObj();
                downloadedVideoFragment = DownloadedVideoFragment.newInstance(getActivity(), courseId);
                replace2backStack(R.id.fl_container, downloadedVideoFragment);
                break;
        }
    }

    /**
     * Returns the edit state actually applied, e.g. editMode(true) with no visible video list
     * returns false, so the caller can tell the request was ignored.
     */
    public boolean editMode(boolean enable) {
        if(null!=downloadedVideoFragment && downloadedVideoFragment.isVisible()){
            downloadedVideoFragment.editMode(enable);
        }else{
            enable = false;
        }
        return enable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
