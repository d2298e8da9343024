/*
 * Lists courses as rows that each show an image and a name. A tap passes that course's id, name,
 * logo URL and price to the subclass, then records the course in the TempArrayMap singleton.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.service.TempArrayMap;
import org.beltavio.wanmenmid.utils.TVUtil;

/**
* 热门/最新课程列表的RecyclerViewAdapter
*/
public abstract class HotAndNewCourseAdapter extends RecyclerView.Adapter<HotAndNewCourseAdapter.MyViewholder> {

    Context context;
    /**
     * Set by reference in refreshData. While it is null the adapter reports no rows.
     */
    List<Course> courses;

    public HotAndNewCourseAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<Course> courses){
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_hot_and_new_course,parent,false);
        return new MyViewholder(root);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, int position) {

        // The small image URL is loaded with a centre crop, and Glide caches both the downloaded
        // source and the transformed result on disk.
        Glide.with(context).load(courses.get(position).getSmallImgUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.courseImg);
        TVUtil.setValue(holder.courseName,courses.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return courses==null? 0: courses.size();
    }

    protected abstract void onItemClick(int id, String name, String logoUrl,int price);

    //内部类的ViewHolder
    public class MyViewholder extends RecyclerView.ViewHolder {

        @Bind(R.id.course_img) ImageView courseImg;
        @Bind(R.id.course_name) TextView courseName;

        public MyViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap while the row has no adapter position, e.g. during a refresh, is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Course course = courses.get(getAdapterPosition());

                    // The subclass callback runs before the course is stored in TempArrayMap, so
                    // code called from onItemClick does not yet find this course there.
                    onItemClick(course.getId(),course.getName(),course.getLogoUrl(),course.getPrice());

                    TempArrayMap.getInstance().putCourse(course);

                }
            });
        }
    }
}
