/*
 * Shows one row per CCDownloadInfo for downloads in progress and, in edit mode, lets rows be
 * checked for a bulk action. Rows are keyed by title: checkedMap keeps each title's checked flag,
 * the row checkbox listeners and checkAll both write to it, and getCheckedTitleList reads it back.
 * Every change to the checked count is passed to the subclass through onCheckBoxClick, and a row
 * tap passes that row's title to onItemClick. refreshData has to come before checkAll, because
 * checkAll walks downloadInfoList without a null check.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class DownloadingRVAdapter extends RecyclerView.Adapter<DownloadingRVAdapter.DownloadingItemViewHolder> {

    Context context;
    private boolean showCheckbox = false;
    private boolean isAllChecked = false;
    /**
     * Maps title to checked flag. Two rows with the same title share one entry, and entries for
     * titles that are no longer in the list stay until resetCheckedMap.
     */
    private Map<String,Boolean> checkedMap;
    List<CCDownloadInfo> downloadInfoList;

    public DownloadingRVAdapter(Context context) {
        this.context = context;
        checkedMap = new ArrayMap<>();
    }

    /**
     * The list is held by reference, not copied, and every row is rebound, which shows or hides
     * the checkboxes according to the current edit mode.
     */
    public void refreshData(List<CCDownloadInfo> downloadInfoList){
        this.downloadInfoList = downloadInfoList;
        notifyDataSetChanged();
    }

    /**
     * 是否切换成编辑模式
     * */
    public void editMode(boolean on){
        // Only the flag changes here. Checked flags survive leaving edit mode and show again when
        // it is switched back on.
        showCheckbox = on;
        notifyDataSetChanged();
    }

    /**
     * 全选, 反选
     * */
    public void checkAll(){
        // isAllChecked picks the action. If it is false, every current title is stored as true. If
        // it is true, every current title is stored as false.
        if (!isAllChecked){
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getTitle(),true);
            }
            isAllChecked = true;
            // The reported count comes from every true entry in checkedMap, so a true flag left
            // over from an earlier list is counted as well. For five current rows with distinct
            // titles and no leftovers, it reports 5.
            onCheckBoxClick(getCheckedTitleList().size());
        }else {
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getTitle(),false);
            }
            isAllChecked = false;
            onCheckBoxClick(0);
        }
        notifyDataSetChanged();
    }

    protected abstract void onCheckBoxClick(int count);

    /**
     * Collects the keys whose flag is true, in the map's iteration order. Unboxing the flag is
     * safe because the map is only ever given true or false.
     */
    public List<String> getCheckedTitleList(){
        List<String> currentCheckedIdList = new ArrayList<>(checkedMap.size());
        for (Iterator i = checkedMap.keySet().iterator(); i.hasNext();) {
            String downloadInfoId = i.next().toString();
            Boolean isChecked = checkedMap.get(downloadInfoId);
            if (isChecked) currentCheckedIdList.add(downloadInfoId);
        }
        return  currentCheckedIdList;
    }

    /**
     * Replaces the map, so every row shows unchecked at its next bind. isAllChecked keeps its
     * current value.
     */
    public void resetCheckedMap(){
        checkedMap = new ArrayMap<>();
    }

    @Override
    public DownloadingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_downloading_item,parent,false);

        return new DownloadingItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DownloadingItemViewHolder holder, int position) {

        // The item is captured as final so the listener below reads the title of the row bound at
        // this moment.
        final CCDownloadInfo downloadInfo = downloadInfoList.get(position);
        final CheckBox checkBox = holder.checkBox;

        if (!showCheckbox){
            checkBox.setVisibility(View.GONE);
            // A recycled holder may still carry the listener of the row it showed before.
            checkBox.setOnCheckedChangeListener(null);
        }else {
            checkBox.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind in edit mode, replacing the one left by the
            // row this holder showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    String title = downloadInfo.getTitle();
                    checkedMap.put(title,isChecked);

                    int count = 0;//总数

                    // Recounts the true flags across the whole map after each toggle rather than
                    // adjusting a running total.
                    for (Iterator i = checkedMap.keySet().iterator(); i.hasNext(); ) {
                        String presentTitle = i.next().toString();
                        isChecked = checkedMap.get(presentTitle);
                        if (isChecked) count++;
                    }

                    onCheckBoxClick(count);

                    // When the count reaches the list size, all rows are marked checked, so the
                    // next checkAll clears every flag. Any smaller count lets it check all again.
                    isAllChecked = count == downloadInfoList.size();

                }
            });
        }

        String downloadInfoTitle = downloadInfo.getTitle();
        // setChecked fires the listener attached above only when it changes the box's state. The
        // listener then stores this same value for the title and reports the count again.
        if (checkedMap.containsKey(downloadInfoTitle)){
            checkBox.setChecked(checkedMap.get(downloadInfoTitle));
        }else {
            checkBox.setChecked(false);
        }

        TVUtil.setValue(holder.topicName,downloadInfo.getTopicName());

        // Even positions use one progress drawable and odd positions the other, so neighbouring
        // rows alternate. Position 4 takes the first branch and position 5 the second.
        if (position % 2 == 0){
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progress_bar_blue_alpha_30));
        }else {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progress_bar_blue_alpha_15));
        }

        int resId;
        // PAUSE shows the stop icon. Every other status shows the downloading icon.
        if (downloadInfo.getStatus() == Downloader.PAUSE){
            resId = R.mipmap.icon_download_stop;
        }else {
            resId = R.mipmap.icon_download_downloading;
        }

        Glide.with(context).load(resId).into(holder.statusIcon);

        // Download progress is drawn as the bar's secondary progress. Its primary progress is
        // never set here.
        holder.progressBar.setSecondaryProgress(downloadInfo.getProgress());

        TVUtil.setValue(holder.partName,downloadInfo.getPartName());

        TVUtil.setValue(holder.definition,downloadInfo.getDefinitionText());

        TVUtil.setValue(holder.fileSize,downloadInfo.getFileSizeText());
    }

    @Override
    public int getItemCount() {
        // Before the first refreshData the list is null and the adapter shows no rows.
        return downloadInfoList==null?0:downloadInfoList.size();
    }

    protected abstract void onItemClick(String title);

    public class DownloadingItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.progressbar) ProgressBar progressBar;
        @Bind(R.id.status) ImageView statusIcon;
        @Bind(R.id.topic_name) TextView topicName;
        @Bind(R.id.part_name) TextView partName;
        @Bind(R.id.definition) TextView definition;
        @Bind(R.id.file_size) TextView fileSize;
        @Bind(R.id.checkbox) CheckBox checkBox;

        public DownloadingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder has no valid position, for
                    // example during a data refresh, and such a tap is dropped.
                    int position = getAdapterPosition();
                    if (position < 0){
                        return;
                    }
                    // The list is read when the tap happens, so the title comes from whatever list
                    // refreshData last supplied.
                    CCDownloadInfo downloadInfo = downloadInfoList.get(position);
                    String title = downloadInfo.getTitle();
                    onItemClick(title);
                }
            });
        }
    }
}
