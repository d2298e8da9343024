/*
 * Shows a course's topics as rows, each with a nested list of its parts that is drawn only after
 * those parts are loaded. A topic row click hands the topic to the abstract onTopicItemClick().
 * refreshPartData() stores a topic's parts in partMap and rebinds that row, and onBindViewHolder()
 * draws parts only for topics found in partMap. Part clicks move the highlighted targetPartId and
 * call onPartItemClick(). A download button asks the CC presenter for the video's definitions, and
 * the result is posted on EventBus. ccVideoLink, partName and topicNum are shared between
 * downloadClick() and the definition listener, so the event carries whatever the latest click
 * stored.
 */
package org.beltavio.wanmenmid.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.EventBusBean;
import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.LoginActivity;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.TempArrayMap;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class CCMediaTopicNestPartAdapter extends RecyclerView.Adapter<CCMediaTopicNestPartAdapter.MyViewHolder> {

    /**
     * Set by setIsCoursePaid(); checkPermission() allows downloads only when it is true.
     */
    private boolean isCoursePaid = false;
    /**
     * Id of the highlighted (playing) part; it starts at 0 and is set by refreshPartData() for row
     * 0 and by onPartClick().
     */
    private int targetPartId;
    /**
     * Id of the first topic in the latest non-empty topic list; its parts can be played without
     * login and are reported as available.
     */
    private int availableTopicId;
    private List<Topic> topics;
    /**
     * Maps a topic id to its loaded parts; null until the first refreshPartData(), and while it is
     * null, topic row clicks load nothing.
     */
    private Map<Integer, List<Part>> partMap;
    private Activity context;
    private IUserPresenter userPresenter;

    private ICCPresenter ccPresenter;

    /**
     * Set by downloadClick() and read when the definition callback fires.
     */
    private String ccVideoLink;
    private String partName;
    private String topicNum;

    OnProcessDefinitionListener onProcessDefinitionListener = new OnProcessDefinitionListener() {
        @Override
        public void onProcessDefinition(HashMap<Integer, String> hashMap) {

            // A non-null map leads to a cc_definition_complete event carrying the map as its
            // object and the part's link, name and topic label as its extra.
            if(null != hashMap){

                Map<String, Object> partInfo = new ArrayMap<>();

                partInfo.put("ccVideoLink", ccVideoLink);
                partInfo.put("partName", partName);
                partInfo.put("topicNum", topicNum);

                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.cc_definition_complete)
                        .setObject(hashMap)
                        .setExtraObject(partInfo)
                        .build());

            }else{

                // The toast goes through definitionHandler, so it shows on the thread that built
                // the adapter, whichever thread the callback runs on.
                MsgUtil.sendMsg(definitionHandler, "获取清晰度失败");

            }

        }

        @Override
        public void onProcessException(DreamwinException e) {

            MsgUtil.sendMsg(definitionHandler, "获取清晰度时发生错误");

        }
    };

    /**
     * Shows each message's obj as a short toast.
     */
    Handler definitionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CommonUI.getInstance().showShortToast(msg.obj.toString());

        }
    };

    public CCMediaTopicNestPartAdapter(Activity context) {

        this.context = context;

        ccPresenter = PresenterFactory.getInstance().getCCPresenter();

        userPresenter = PresenterFactory.getInstance().getUserPresenter();

    }

    public void refreshTopicData(List<Topic> topics){

        this.topics = topics;

        // An empty or null list leaves availableTopicId at its previous value.
        if(topics!=null && topics.size()>0)
            availableTopicId = topics.get(0).getId();

        notifyDataSetChanged();

    }

    public void setIsCoursePaid(boolean isCoursePaid){

        this.isCoursePaid = isCoursePaid;

    }

    /**
     * For row 0, parts must be non-empty, since its first part becomes the highlighted one. Only
     * the given position is rebound, so position must be the row of topicId.
     */
    public void refreshPartData(int topicId, List<Part> parts, int position){

        if(partMap==null)
            partMap = new ArrayMap<>();

        // A repeated topicId replaces its earlier list.
        partMap.put(topicId, parts);

        if(position==0)
            targetPartId = parts.get(0).getId();

        notifyItemChanged(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_nest_part, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // getItemCount() returns 0 for null topics, so this runs only when a list is present.
        final Topic topic = topics.get(position);

        TVUtil.setValue(holder.topicName, topic.getName());
        TVUtil.setValue(holder.topicNum, String.valueOf(position + 1));

        int topicId = topic.getId();

        if(partMap==null || !partMap.containsKey(topicId)){    //TopicItem点击时，再渲染其下的PartList

            // Both branches clear the container first because holders are recycled and would
            // otherwise keep another topic's part views.
            holder.llContainerPartList.removeAllViews();

        }else{

            List<Part> parts = partMap.get(topicId);

            holder.llContainerPartList.removeAllViews();

            for(final Part part : parts){

                // Each bind inflates fresh part views, so listeners from an earlier bind never
                // carry over.
                View partItem = LayoutInflater.from(context).inflate(R.layout.item_part, holder.llContainerPartList, false);

                ImageView iconState = partItem.findViewById(R.id.icon_part_status);

                TextView partNameTV = partItem.findViewById(R.id.part_name);

                TVUtil.setValue(partNameTV, part.getName());

                RelativeLayout btnDownload = partItem.findViewById(R.id.btn_download);

                ImageView iconDownload = partItem.findViewById(R.id.icon_download);

                // A downloaded part gets the finished icon and an unclickable button with no
                // listener of its own.
                if(isDownloaded(part.getCcVideoLink())){

                    iconDownload.setImageResource(R.mipmap.mulu_download_finish);

                    btnDownload.setClickable(false);

                }else{

                    iconDownload.setImageResource(R.drawable.selector_icon_download);

                    btnDownload.setClickable(true);

                    btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // checkPermission() handles its own refusals by opening login or
                            // showing a toast; the isLogin() check then guards the download
                            // itself.
                            if(checkPermission()){

                                if(!OneManApplication.getApplication().isLogin()){

                                    LoginActivity.openThisActivity(context);

                                }else{

                                    // The topic label uses the 1-based row, e.g. position 2 gives
                                    // 第3讲.
                                    downloadClick(part.getCcVideoLink(), part.getName(), "第" + (position + 1) + "讲");

                                }

                            }

                        }
                    });

                }

                // Only the part matching targetPartId is drawn as playing; the others get the
                // default icon and colour.
                if(targetPartId == part.getId() ){

                    iconState.setImageResource(R.mipmap.mulu_part_playing);
                    partNameTV.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                }else{

                    iconState.setImageResource(R.mipmap.mulu_part_default);
                    partNameTV.setTextColor(context.getResources().getColor(R.color.black_light));

                }

                partItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onPartClick(part);

                    }
                });

                holder.llContainerPartList.addView(partItem);

            }
        }

    }

    private void onPartClick(Part part){

        // Clicking the part that is already highlighted does nothing.
        if(part.getId() != targetPartId) {   //点击的是其他Part

            // Parts of the first topic are open to everyone; others need login, and without it the
            // login screen opens and the highlight stays where it was.
            if(availableTopicId==part.getTopicId() || OneManApplication.getApplication().isLogin()){

                targetPartId = part.getId();
                // The whole list is rebound because the previously highlighted part may sit in
                // another topic row.
                notifyDataSetChanged();
                onPartItemClick(part.getCcVideoLink(), availableTopicId==part.getTopicId());
                TempArrayMap.getInstance().putPart(part);
            }else{

                LoginActivity.openThisActivity(context);

            }

        }

    }

    protected abstract void onPartItemClick(String ccVideoLink, boolean isAvailable);

    private boolean checkPermission(){

        // Returns true only when a user is stored in the database and the course is paid;
        // otherwise it opens login or shows a toast and returns false.
        boolean flag = false;

        User user = userPresenter.loadCurrentUserFromDB();

        if(user==null){

            LoginActivity.openThisActivity(context);

        }else{

            if(!isCoursePaid){

                CommonUI.getInstance().showShortToast("购买套餐即可开通下载");

            }else{

                flag = true;

            }

        }

        return flag;

    }

    protected abstract void onTopicItemClick(int position, int topicId, String topicName);

    /**
     * A part counts as downloaded if CCDownloadInfoMap has an entry under the link with suffix -10
     * or -20, e.g. link abc checks abc-10 and abc-20.
     */
    private boolean isDownloaded(String ccVideoLink) {

        String title_10 = ccVideoLink+"-10";
        String title_20 = ccVideoLink+"-20";

        CCDownloadInfo downloadInfo_10 = CCDownloadInfoMap.getInstance().get(title_10);
        CCDownloadInfo downloadInfo_20 = CCDownloadInfoMap.getInstance().get(title_20);

        CCDownloadInfo downloadInfo = downloadInfo_10==null?downloadInfo_20:downloadInfo_10;

        return downloadInfo != null;

    }

    /**
     * Stores the part details in fields for onProcessDefinitionListener, then starts the
     * definition request; a second click before the callback overwrites them.
     */
    private void downloadClick(String ccVideoLink, String partName, String topicNum) {

        this.ccVideoLink = ccVideoLink;
        this.partName = partName;
        this.topicNum = topicNum;

        ccPresenter.getDefinitionMap(ccVideoLink, "YOUR_CC_ACCOUNT_ID", "YOUR_CC_USER_KEY", onProcessDefinitionListener);

    }

    @Override
    public int getItemCount() {
        return topics==null?0:topics.size();
    }

    /**
     * Row holder; its click listener reads topics and partMap from the enclosing adapter through
     * getAdapterPosition().
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.topic_line_upside)
        View lineUpside;
        @Bind(R.id.topic_num)
        TextView topicNum;
        @Bind(R.id.topic_name)
        TextView topicName;
        @Bind(R.id.topic_line_downside)
        View lineDownside;
        @Bind(R.id.ll_container_part_list)
        LinearLayout llContainerPartList;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A topic row click asks for parts only when partMap exists and that topic's
                    // parts are not loaded yet. Clicks on topics that are already loaded, or while
                    // the row has no adapter position, are ignored.
                    if(partMap!=null && getAdapterPosition()!=RecyclerView.NO_POSITION) {

                        int topicId = topics.get(getAdapterPosition()).getId();

                        if (!partMap.containsKey(topicId)) {    //TopicItem点击时，再渲染其下的PartList

                            Topic currentTopic = topics.get(getAdapterPosition());

                            String topicName = currentTopic.getName();

                            onTopicItemClick(getAdapterPosition(), topicId, topicName);

                            // The topic is stored in TempArrayMap only after onTopicItemClick()
                            // has been called.
                            TempArrayMap.getInstance().putTopic(currentTopic);

                        }
                    }
                }
            });
        }
    }

}
