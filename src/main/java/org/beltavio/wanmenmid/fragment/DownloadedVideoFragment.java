/*
 * Lists the downloaded videos of one course, whose id newInstance stores in the arguments bundle.
 * The list is reloaded from CCDownloadInfoMap on each onResume, on each "demo.service.downloaded"
 * broadcast, and after a delete. Edit mode shows a bottom bar with select-all and delete. Delete
 * removes each checked title from the map and deletes its media file, then resets the checks and
 * reloads. Tapping an item opens the full-screen player with a video id derived from the title.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.CCMediaFullScreenActivity;
import org.beltavio.wanmenmid.adapter.DownloadedVideoRVAdapter;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.widget.WrappableLinearLayoutManager;

/**
 * 已下载视频
 */
public class DownloadedVideoFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainer;
    @Bind(R.id.select_all_downloaded)
    TextView selectAll;
    @Bind(R.id.delete_all_downloaded)
    TextView deleteAll;

    private RecyclerView.LayoutManager layoutManager;
    private DownloadedVideoRVAdapter adapter;
    private DownloadedReceiver receiver;

    public DownloadedVideoFragment() {
    }

    /**
     * The course id travels in the arguments bundle so it survives fragment recreation; the reload
     * reads it back under the same "courseId" key.
     */
    public static DownloadedVideoFragment newInstance(Context context, int courseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        return (DownloadedVideoFragment) Fragment.instantiate(context, DownloadedVideoFragment.class.getName(), bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded;
    }

    /**
     * Needs initViews to have run, since adapter and rlContainer are set there.
     */
    public void editMode(boolean enable) {
        adapter.editMode(enable);
        if (enable) {
            rlContainer.setVisibility(View.VISIBLE);
        } else {
            rlContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // The bottom bar starts hidden, matching edit mode being off until editMode(true).
        rlContainer.setVisibility(View.GONE);
        receiver = new DownloadedReceiver();
        // Registered on the activity here and unregistered in onDestroyView, so the pairing
        // follows the view lifecycle.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));

        layoutManager = new WrappableLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadedVideoRVAdapter(getActivity()) {

            @Override
            protected void onItemClick(String title) {
                // Plays the local file: FileUtil.getVideoId maps the item title to the video id
                // handed to the player.
                CCMediaFullScreenActivity.openThisActivity(DownloadedVideoFragment.this.getActivity(), -1, FileUtil.getVideoId(title), false, 0);
            }

            @Override
            protected void onCheckBoxClick(int checkedItemCount) {
                // Shows the checked count on the delete button, e.g. three checked items give
                // "删除(3)".
                TVUtil.setValue(deleteAll, "删除(" + checkedItemCount + ")");
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDownloadedInfoDatasAndUpdateView();
    }

    @OnClick(R.id.select_all_downloaded)
    public void onSelectAllClick() {
        adapter.checkAll();
    }

    @OnClick(R.id.delete_all_downloaded)
    public void onDelAllClick() {
        List<String> checkedTitleList = adapter.getCheckedTitleList();
        // Only a null list shows the "请选择" toast; an empty list falls through and just resets the
        // label and checks and reloads.
        if (null == checkedTitleList) {
            showToast("请选择");
        } else {
            for (String title : checkedTitleList) {
                // For each checked title the download record is removed first, then its media
                // file.
                CCDownloadInfoMap.getInstance().remove(title);
                FileUtil.deleteCCMediaFile(title);
            }

            // Restores the plain label because resetCheckedMap below brings the checked count back
            // to zero.
            TVUtil.setValue(deleteAll, "删除");
            adapter.resetCheckedMap();// 回复默认状态
            getDownloadedInfoDatasAndUpdateView();
        }
    }

    private void getDownloadedInfoDatasAndUpdateView() {
        // Filters the downloaded infos down to the course stored by newInstance.
        int courseId = getArguments().getInt("courseId");
        List<CCDownloadInfo> ccDownloadInfos = CCDownloadInfoMap.getInstance().getDownloadedInfos(courseId);
        adapter.refreshData(ccDownloadInfos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Reloads the list on any matching broadcast; the intent's extras are not read.
     */
    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getDownloadedInfoDatasAndUpdateView();
        }
    }

}
