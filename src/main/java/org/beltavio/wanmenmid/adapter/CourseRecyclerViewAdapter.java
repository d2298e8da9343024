/*
 * Shows a list of courses in a RecyclerView, one inflated row per course. Callers pass a list to
 * refreshData, which replaces the held reference and redraws every row; getItemCount and
 * onBindViewHolder then read that list by position. A subclass decides what a row tap and a
 * pay-button tap do: the row tap reports the adapter position, the pay tap the bound Course. Paid
 * courses show the days left in place of the pay button.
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
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class CourseRecyclerViewAdapter extends RecyclerView.Adapter<CourseRecyclerViewAdapter.MyViewHolder> {


    private Context context;
    private List<Course> courses;


    public CourseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<Course> courses) {
        this.courses = courses;
        this.notifyDataSetChanged();
    }

    public Course getItemAt(int position) {
        // Returns null only while no list has been set; with a list, an out-of-range position
        // throws from List.get.
        return courses == null ? null : courses.get(position);
    }

    protected abstract void onItemClick(int position);

    protected abstract void onItemPayBtnClick(Course course);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // courses is non-null here, since binding only happens while getItemCount is above zero,
        // which needs a list.
        final Course course = courses.get(position);
        TVUtil.setValue(holder.courseTitle, course.getName());
        // The intro view shows the price after a ¥ sign.
        TVUtil.setValue(holder.courseIntro, "¥" + course.getPrice());
        TVUtil.setValue(holder.teacherName, course.getTeacherName());
        TVUtil.setValue(holder.courseNum, course.getNumOfClasses() + "讲");
        TVUtil.setValue(holder.courseLength, course.getTimePerPart() + "分/讲");

        Glide.with(context).load(course.getLogoUrl()).centerCrop().into(holder.image);

        // Both branches set both visibilities because holders are recycled: a holder last used for
        // a paid course would otherwise keep its pay button hidden when rebound to an unpaid one.
        if (course.isPaid()) {
            holder.btnPay.setVisibility(View.GONE);
            holder.timeLeftTV.setVisibility(View.VISIBLE);
            TVUtil.setValue(holder.timeLeftTV, course.getDaysLeft() + "天");
        } else {
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.timeLeftTV.setVisibility(View.GONE);
            // A new listener is set on each unpaid bind and captures the final course, so a tap
            // reports the course bound most recently to this row.
            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemPayBtnClick(course);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until refreshData is first called, so the list draws nothing and onBindViewHolder
        // is never reached with a null list.
        return courses == null ? 0 : courses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.course_title)
        TextView courseTitle;
        @Bind(R.id.course_intro)
        TextView courseIntro;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.course_num)
        TextView courseNum;
        @Bind(R.id.course_length)
        TextView courseLength;
        @Bind(R.id.btn_pay)
        TextView btnPay;
        @Bind(R.id.time_left)
        TextView timeLeftTV;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is RecyclerView.NO_POSITION (-1) while an update is pending,
                    // and such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
