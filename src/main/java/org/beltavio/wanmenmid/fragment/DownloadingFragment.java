/*
 * Lists downloads still in progress from CCDownloadInfoMap and lets the user pause or resume each
 * one by tapping it, which sends a command to CCDownloadService. The list is loaded once in
 * initViews and reloaded on each "demo.service.downloading.update" broadcast and after a delete.
 * In edit mode a bottom bar offers select-all and delete. Delete removes each checked title from
 * the downloader map and the info map and deletes its file. The receiver is registered in
 * initViews and unregistered in onDestroyView.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.download.Downloader;

import java.util.List;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.DownloadingRVAdapter;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.CCDownloadService;
import org.beltavio.wanmenmid.service.CCDownloaderMap;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.widget.WrappableLinearLayoutManager;

/**
 * 正在缓存的视频
 */
public class DownloadingFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainer;
    @Bind(R.id.select_all_downloading)
    TextView selectAll;
    @Bind(R.id.delete_all_downloading)
    TextView deleteAll;

    private RecyclerView.LayoutManager layoutManager;
    private DownloadingRVAdapter adapter;
    private DownloadingReceiver receiver;

    public DownloadingFragment() {
    }

    public static DownloadingFragment newInstance(Context context) {
        return (DownloadingFragment) Fragment.instantiate(context, DownloadingFragment.class.getName());
    }

    /**
     * Toggles checkboxes in the adapter and shows or hides the bottom bar; adapter and rlContainer
     * come from initViews, so a call before it throws NullPointerException.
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
    protected int initLayout() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initViews() {
        // Edit mode starts off, matching the hidden bar.
        rlContainer.setVisibility(View.GONE);

        layoutManager = new WrappableLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new DownloadingRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(String title) {
                // A title with no Downloader in CCDownloaderMap cannot be controlled, so only a
                // toast is shown.
                Downloader downloader = CCDownloaderMap.getInstance().get(title);
                if (null == downloader) {
                    DownloadingFragment.this.showToast("找不到文件！");
                } else {
                    // Looked up by the same title; this record must be non-null because its status
                    // is read next to choose the command.
                    CCDownloadInfo downloadInfo = CCDownloadInfoMap.getInstance().get(title);
                    Intent intent = new Intent(DownloadingFragment.this.getActivity(), CCDownloadService.class);
                    intent.putExtra("title", title);
                    // PAUSE or WAIT sends ACTION_START and DOWNLOAD sends ACTION_PAUSE; any other
                    // status starts the service with no "action" extra.
                    if (downloadInfo.getStatus() == Downloader.PAUSE || downloadInfo.getStatus() == Downloader.WAIT) {
                        intent.putExtra("action", CCDownloadService.ACTION_START);
                    } else if (downloadInfo.getStatus() == Downloader.DOWNLOAD) {
                        intent.putExtra("action", CCDownloadService.ACTION_PAUSE);
                    }
                    // The "title" extra tells the service which download to act on; startService
                    // delivers the intent whether or not the service is already running.
                    DownloadingFragment.this.getActivity().startService(intent);
                }
            }

            @Override
            protected void onCheckBoxClick(int checkedItemCount) {
                TVUtil.setValue(deleteAll, "删除(" + checkedItemCount + ")");
            }
        };
        // The layout manager and adapter are attached before the first data load at the end of
        // initViews.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        receiver = new DownloadingReceiver();
        // Any broadcast with this action triggers a full reload.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading.update"));

        // Unlike the downloaded list, the load happens here rather than in onResume, so later
        // changes arrive only through the broadcast or a delete.
        getDownloadingInfoDatasAndUpdateView();
    }

    @OnClick(R.id.select_all_downloading)
    public void onSelectAllClick() {
        adapter.checkAll();
    }

    @OnClick(R.id.delete_all_downloading)
    public void onDelAllClick() {
        List<String> checkedTitleList = adapter.getCheckedTitleList();
        // For each checked title the Downloader is removed first, then the info record and the
        // file.
        for (String title : checkedTitleList) {
            CCDownloaderMap.getInstance().remove(title);
            CCDownloadInfoMap.getInstance().remove(title);
            FileUtil.deleteCCMediaFile(title);
        }
        // Restores the plain label because the reset below clears every check.
        TVUtil.setValue(deleteAll, "删除");
        adapter.resetCheckedMap();// 回复默认状态
        getDownloadingInfoDatasAndUpdateView();
    }

    private void getDownloadingInfoDatasAndUpdateView() {
        // Not filtered by course: every in-progress download is shown.
        List<CCDownloadInfo> ccDownloadInfos = CCDownloadInfoMap.getInstance().getDownloadingInfos();
        adapter.refreshData(ccDownloadInfos);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Ignores the intent's contents; the broadcast only signals that something changed.
     */
    private class DownloadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getDownloadingInfoDatasAndUpdateView();
        }
    }

}
