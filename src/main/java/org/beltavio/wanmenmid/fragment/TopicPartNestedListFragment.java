/*
 * Shows a list of topics with nested parts and turns taps into EventBus events for the host. A
 * topic tap posts topic_click with a map of position, topicId and topicName; a part tap posts
 * part_click with the video link and the topic-default flag. The host pushes data back through
 * refreshTopic and refreshPart. Two buttons need a logged-in user and otherwise open the login
 * screen: share posts part_share_click, and the local-video button opens the local video screen. A
 * receiver on "demo.service.downloading" shows a toast for download error codes.
 */
package org.beltavio.wanmenmid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.exception.ErrorCode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.BreathingViewHelper;

import org.beltavio.wanmenmid.BaseFragment;
import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.LocalVideoActivity;
import org.beltavio.wanmenmid.activity.LoginActivity;
import org.beltavio.wanmenmid.adapter.CCMediaTopicNestPartAdapter;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.view.widget.WrappableLinearLayoutManager;

public class TopicPartNestedListFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_share)
    LinearLayout btnShare;
    @Bind(R.id.btn_my_local_video)
    LinearLayout btnMyLocalVideo;
    @Bind(R.id.rl_container_bottom)
    LinearLayout rlContainerBottom;

    /**
     * Created in setupRecyclerView from initViews; refreshTopic, refreshPart and notifyAdapter use
     * it without a null check and so need the view to exist, whereas setIsCoursePaid skips when it
     * is null.
     */
    private CCMediaTopicNestPartAdapter adapter;
    private DownloadErrorReceiver downloadErrorReceiver;

    public TopicPartNestedListFragment() {

    }

    public static TopicPartNestedListFragment newInstance(Context context) {
        return (TopicPartNestedListFragment) Fragment.instantiate(context, TopicPartNestedListFragment.class.getName());
    }

    /**
     * A value passed before initViews is dropped, not stored for later.
     */
    public void setIsCoursePaid(boolean isCoursePaid) {
        if(null!=adapter){
            adapter.setIsCoursePaid(isCoursePaid);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_part_list;
    }

    @Override
    protected void initViews() {
        downloadErrorReceiver = new DownloadErrorReceiver();
        // Registered on the activity once per view and unregistered in onDestroyView.
        getActivity().registerReceiver(downloadErrorReceiver, new IntentFilter("demo.service.downloading"));
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new WrappableLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new CCMediaTopicNestPartAdapter(getActivity()) {

            @Override
            protected void onTopicItemClick(int position, int topicId, String topicName) {
                // Capacity 3 matches the three keys put below; subscribers must read the values
                // under these exact names.
                Map<String, Object> busMap = new HashMap<>(3);
                busMap.put("position", position);
                busMap.put("topicId", topicId);
                busMap.put("topicName", topicName);
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.topic_click).setObject(busMap).build());
            }

            @Override
            protected void onPartItemClick(String ccVideoLink, boolean isTopicDefault) {
                // The link goes in the event object and the default flag in the extra object, so
                // subscribers read them from those two slots.
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_click).setObject(ccVideoLink).setExtraObject(isTopicDefault).build());
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    public void refreshTopic(List<Topic> data) {
        adapter.refreshTopicData(data);
    }

    /**
     * Passes topicId and position through so the adapter can place the parts under the right
     * topic.
     */
    public void refreshPart(int topicId, List<Part> data, int position) {
        adapter.refreshPartData(topicId, data, position);
    }

    @OnClick(R.id.btn_share)
    public void onShareBtnClick() {
        // Share needs a logged-in user; otherwise the login screen opens and no event is posted.
        if (!OneManApplication.getApplication().isLogin()) {
            LoginActivity.openThisActivity(getActivity());
        } else {
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_share_click).build());
        }
    }

    @OnClick(R.id.btn_my_local_video)
    public void onMyLocalVideoBtnClick() {
        // Same login check as share; a logged-in user goes to the local video screen.
        if (!OneManApplication.getApplication().isLogin()) {
            LoginActivity.openThisActivity(getActivity());
        } else {
            LocalVideoActivity.openThisActivity(getActivity());
        }
    }

    /**
     * Starts a breathing background color on the local-video button and stops it 3000 ms later via
     * a Handler bound to the calling thread's Looper.
     */
    public void letusBreath() {
        BreathingViewHelper.setBreathingBackgroundColor(btnMyLocalVideo, getResources().getColor(R.color.colorPrimary));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can outlive the fragment's views; the stop is skipped once it is
                // detached or its views are unbound.
                if (null != getActivity() && null != btnMyLocalVideo)
                    BreathingViewHelper.stopBreathingBackgroundColor(btnMyLocalVideo);
            }
        }, 3000);// 3秒后停止呼吸效果
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(downloadErrorReceiver);
        // Unbinding nulls the view fields, which the delayed stop in letusBreath checks before
        // touching the button.
        ButterKnife.unbind(this);
    }

    private class DownloadErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra reads as -1, and any code other than the three below shows no toast.
            int errorCode = intent.getIntExtra("errorCode", -1);

            // Each code maps to one message: a network failure, a processing failure, or an
            // account problem for an invalid request.
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
