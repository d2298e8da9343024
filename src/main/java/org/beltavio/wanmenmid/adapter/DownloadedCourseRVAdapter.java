/*
 * Lists downloaded courses, each row showing a logo, the course name and a child count.
 * refreshData swaps in a new list and redraws all rows, which read it by position. A subclass
 * decides what a row tap does; the holder hands it the tapped item's course id rather than its
 * position.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.DownloadedCourse;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class DownloadedCourseRVAdapter extends RecyclerView.Adapter<DownloadedCourseRVAdapter.DownloadedCourseHolder> {

    private List<DownloadedCourse> downloadedCourseList;
    private Context context;

    public DownloadedCourseRVAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<DownloadedCourse> downloadedCourseList) {
        this.downloadedCourseList = downloadedCourseList;
        this.notifyDataSetChanged();
    }

    /**
     * Receives the value of getCourseId for the tapped row, not a position.
     */
    public abstract void onItemClick(int courseId);

    @Override
    public DownloadedCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded_course_item, parent, false);
        return new DownloadedCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DownloadedCourseHolder holder, int position) {
        // The list is non-null here because binding needs getItemCount above zero.
        DownloadedCourse downloadedCourse = downloadedCourseList.get(position);

        TVUtil.setValue(holder.courseName, downloadedCourse.getCourseName());
        // Adding an empty string turns the count into text, so a count of 12 shows as "12".
        TVUtil.setValue(holder.videoNum, downloadedCourse.getChildrenCount() + "");

        // Glide loads the logo asynchronously into the row's image view; a new into call on a
        // recycled view takes the place of the request it carried before.
        Glide.with(context).load(downloadedCourse.getLogoUrl()).into(holder.courseImg);
    }

    @Override
    public int getItemCount() {
        // Zero before the first refreshData, so nothing is bound until a list arrives.
        return downloadedCourseList == null ? 0 : downloadedCourseList.size();
    }


    public class DownloadedCourseHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.video_num)
        TextView videoNum;

        public DownloadedCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at click time from the current list, so it follows the latest
                    // refreshData call. A tap before that list is laid out has no position and is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(downloadedCourseList.get(getAdapterPosition()).getCourseId());
                }
            });
        }
    }
}
