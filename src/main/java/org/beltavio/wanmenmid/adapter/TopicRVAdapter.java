/*
 * Lists topics as cards numbered from one in display order, each showing the topic's name beside
 * an image loaded through Glide. Taps are reported by adapter position to the subclass's
 * onItemClick, and getItemAt lets that handler turn the position back into a Topic. refreshData
 * swaps the list and redraws everything, and ButterKnife fills the holder's views through the
 * generated binder.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.utils.TVUtil;

@Deprecated
public abstract class TopicRVAdapter extends RecyclerView.Adapter<TopicRVAdapter.MyViewHolder> {
    Context context;
    /**
     * Package-private and held by reference; null before refreshData, and getItemCount and
     * getItemAt treat null as empty.
     */
    List<Topic> topics;

    public TopicRVAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is set; an out-of-range position still throws from List.get.
     */
    public Topic getItemAt(int position) {
        return topics == null ? null : topics.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Topic topic = topics.get(position);
        // The title comes from the row's position, not from the topic: position 0 shows "第1讲" and
        // position 4 shows "第5讲".
        TVUtil.setValue(holder.topicTitle, "第" + (position + 1) + "讲");
        TVUtil.setValue(holder.topicName, topic.getName());
        // Every row loads this same fixed image address, whatever its topic.
        String fakeUrl = "http://img.example/course/teacher_avatar/6130468f-df75-413d-92ef-57f480796ba4..jpg";
        // centerCrop fills the image view and trims the overflow, and the cropped result is cached
        // on disk along with the fetched image.
        Glide.with(context).load(fakeUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    protected abstract void onItemClick(int position);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.topic_title)
        TextView topicTitle;
        @Bind(R.id.topic_name)
        TextView topicName;
        @Bind(R.id.cardview)
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the row has no adapter position, e.g. during a refresh, is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
