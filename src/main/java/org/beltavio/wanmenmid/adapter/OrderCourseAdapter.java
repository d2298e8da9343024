/*
 * Shows a list of courses as rows, each with a logo, name, teacher, class count, minutes per class
 * and days left. When a row is tapped, the subclass's onItemClick receives that course's id, name,
 * logo URL and price. The list comes in through refreshData, which redraws every row, and until
 * then the adapter reports no rows. Each holder looks up its views once when created, and
 * onBindViewHolder fills them from the course at that position.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class OrderCourseAdapter extends RecyclerView.Adapter<OrderCourseAdapter.MyPaidPackagesCourseViewHolder> {
    /**
     * Held by reference, not copied, and null until refreshData runs; getItemCount treats null as
     * zero rows, so no bind reads it before then.
     */
    private List<Course> courseList;

    Context context;

    public OrderCourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change animation; passing
     * null empties the list.
     */
    public void refreshData(List<Course> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    @Override
    public MyPaidPackagesCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent still supplies layout params while
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_my_paied_package_course, parent, false);
        return new MyPaidPackagesCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPaidPackagesCourseViewHolder holder, int position) {
        Course course = courseList.get(position);
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk, so scrolling
        // back to a row does not fetch its logo again.
        Glide.with(context).load(course.getLogoUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
        TVUtil.setValue(holder.packageNameTV, course.getName());
        TVUtil.setValue(holder.teacherNameTV, course.getTeacherName());
        // The class count is an int, so joining it to an empty string turns it into text, e.g. 12
        // shows as "12".
        TVUtil.setValue(holder.courseNumTV, "" + course.getNumOfClasses());
        // A unit is appended to each number: a time of 45 reads "45分/讲", and 7 days left reads
        // "7天" on the next line.
        TVUtil.setValue(holder.courseLengthTV, course.getTimePerPart() + "分/讲");
        TVUtil.setValue(holder.timeLeftTV, course.getDaysLeft() + "天");
    }

    @Override
    public int getItemCount() {
        return courseList == null ? 0 : courseList.size();
    }

    /**
     * Implemented by the adapter's user; it gets the tapped course's fields, not the Course
     * object.
     */
    public abstract void onItemClick(int id, String name, String logoUrl, int price);

    public class MyPaidPackagesCourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView packageNameTV;
        private TextView timeLeftTV;
        private TextView teacherNameTV;
        private TextView courseNumTV;
        private TextView courseLengthTV;

        public MyPaidPackagesCourseViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.image);
            packageNameTV = itemView.findViewById(R.id.package_name);
            timeLeftTV = itemView.findViewById(R.id.time_left);
            teacherNameTV = itemView.findViewById(R.id.teacher_name);
            courseNumTV = itemView.findViewById(R.id.course_num);
            courseLengthTV = itemView.findViewById(R.id.course_length);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than at bind time, so the course
                    // matches the row's current place in the list. A tap while it is unknown is
                    // ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Course course = courseList.get(getAdapterPosition());
                    onItemClick(course.getId(), course.getName(), course.getLogoUrl(), course.getPrice());
                }
            });
        }
    }
}
