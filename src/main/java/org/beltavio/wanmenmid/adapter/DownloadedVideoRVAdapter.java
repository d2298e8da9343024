/*
 * Lists downloaded videos with topic, part, definition and file size, and in edit mode adds a
 * checkbox to each row for picking several at once. Checked state lives in checkedMap keyed by
 * title, not in the recycled views: each bind restores the box from the map, and each box change
 * writes the map, counts the true entries and reports that count through onCheckBoxClick. checkAll
 * toggles every listed title on or off, editMode shows or hides the boxes, and getCheckedTitleList
 * reads the selection back. A row tap passes the item's title to the subclass.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class DownloadedVideoRVAdapter extends RecyclerView.Adapter<DownloadedVideoRVAdapter.DownloadedItemViewHolder> {

    private List<CCDownloadInfo> downloadInfoList;
    private Context context;

    private boolean showCheckbox = false;
    private boolean isAllChecked = false;
    /**
     * Maps title to checked state; unchecking stores false rather than removing the key, and
     * entries outlive refreshData, so two items sharing a title share one entry.
     */
    private Map<String, Boolean> checkedMap;

    public DownloadedVideoRVAdapter(Context context) {
        this.context = context;
        checkedMap = new ArrayMap<>();
    }

    protected abstract void onCheckBoxClick(int checkedNum);

    protected abstract void onItemClick(String downloadInfoId);

    public void refreshData(List<CCDownloadInfo> downloadInfoList) {
        this.downloadInfoList = downloadInfoList;
        this.notifyDataSetChanged();
    }

    /**
     * Only flips checkbox visibility; the map is kept, so leaving and re-entering edit mode shows
     * earlier choices unless resetCheckedMap ran in between.
     */
    public void editMode(boolean isOn) {
        showCheckbox = isOn;
        this.notifyDataSetChanged();
    }

    /**
     * Alternates on each call: the first marks every listed title true, the next marks them all
     * false, with the outcome chosen by isAllChecked, not by the boxes on screen.
     */
    public void checkAll() {
        if (!isAllChecked) {
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getTitle(), true);
            }
            isAllChecked = true;
            onCheckBoxClick(checkedMap.size());
        } else {
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getTitle(), false);
            }
            isAllChecked = false;
            onCheckBoxClick(0);
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps only keys whose value is true, e.g. {A: true, B: false} gives [A]; the map size is
     * just the starting capacity.
     */
    public List<String> getCheckedTitleList() {
        List<String> checkedIdList = new ArrayList<>(checkedMap.size());
        Iterator keyIter = checkedMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String downloadInfoId = keyIter.next().toString();
            Boolean isChecked = checkedMap.get(downloadInfoId);
            // Unboxing is safe here because every put in this class stores a non-null boolean.
            if (isChecked) {
                checkedIdList.add(downloadInfoId);
            }
        }

        return checkedIdList;
    }

    /**
     * Starts an empty map but leaves isAllChecked and the rows untouched; the boxes clear as rows
     * are next bound.
     */
    public void resetCheckedMap() {
        checkedMap = new ArrayMap<>();
    }

    @Override
    public DownloadedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded_item, parent, false);
        return new DownloadedItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DownloadedItemViewHolder holder, int position) {
        final CCDownloadInfo downloadInfo = downloadInfoList.get(position);

        if (!showCheckbox) {
            holder.checkBox.setVisibility(View.GONE);
            // A recycled holder may still carry the listener of the row it showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // After storing this row's state, the whole map is recounted: {A: true, B: false, C:
            // true} gives 2, and with three listed items isAllChecked becomes false.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    String title = downloadInfo.getTitle();
                    checkedMap.put(title, isChecked);

                    int checkedCount = 0;
                    Iterator keyIter = checkedMap.keySet().iterator();
                    while (keyIter.hasNext()) {
                        Object key = keyIter.next();
                        Boolean checked = checkedMap.get(key);
                        if (checked) {
                            checkedCount++;
                        }
                    }

                    onCheckBoxClick(checkedCount);
                    // isAllChecked follows the count, so unchecking an item clears it.
                    isAllChecked = checkedCount == downloadInfoList.size();
                }
            });
        }

        // In edit mode this runs after the new listener is attached, and any change it triggers
        // stores this row's own title with the value the map already implies. Otherwise the
        // listener was cleared and nothing is stored.
        String downloadInfoTitle = downloadInfo.getTitle();
        // containsKey guards the get, since a missing title would return null and fail when
        // unboxed.
        if (checkedMap.containsKey(downloadInfoTitle) && checkedMap.get(downloadInfoTitle)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        TVUtil.setValue(holder.topicName, downloadInfo.getTopicName());
        TVUtil.setValue(holder.partName, downloadInfo.getPartName());
        // Definition and size come already formatted as text from the download info.
        TVUtil.setValue(holder.definition, downloadInfo.getDefinitionText());
        TVUtil.setValue(holder.fileSize, downloadInfo.getFileSizeText());
    }

    @Override
    public int getItemCount() {
        return downloadInfoList == null ? 0 : downloadInfoList.size();
    }

    public class DownloadedItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.topic_name)
        TextView topicName;
        @Bind(R.id.part_name)
        TextView partName;
        @Bind(R.id.definition)
        TextView definition;
        @Bind(R.id.file_size)
        TextView fileSize;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public DownloadedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is passed as the item's identifier. A tap while the row has no
                    // adapter position, e.g. during a data change, is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CCDownloadInfo ccDownloadInfo = downloadInfoList.get(getAdapterPosition());
                    onItemClick(ccDownloadInfo.getTitle());
                }
            });

        }
    }

}
