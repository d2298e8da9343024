/*
 * Shows a user's courses as rows, with an edit mode that adds a checkbox to each row for picking
 * courses. Ticks are kept per course id in checkedMap rather than per row, so they survive
 * scrolling and recycling. Every change reports the current tick count to onCheckBoxClick, and
 * getCheckedIdList returns the ticked ids. Outside edit mode a tapped row passes the course's id,
 * name, logo URL and price to onItemClick.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.utils.TVUtil;

public abstract class UserCourseRVAdapter extends RecyclerView.Adapter<UserCourseRVAdapter.UserCourseHolder> {
    private List<Course> courses;
    private Context context;
    /**
     * Whether rows show checkboxes; the row click handler also reads it to ignore taps in edit
     * mode.
     */
    private boolean isShowCheckBox = false;
    /**
     * Decides whether the next checkAll ticks or unticks; set by checkAll and by every checkbox
     * change.
     */
    private boolean isAllChecked = false;
    /**
     * Maps a course id to its ticked flag; an id with no entry counts as unticked.
     */
    private Map<Integer, Boolean> checkedMap;

    public UserCourseRVAdapter(Context context) {
        this.context = context;
        checkedMap = new ArrayMap<>();
    }

    public void refreshData(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * 是否选取
     */
    public void editMode(boolean isShowCheckBox) {
        // Redraws all rows so each shows or hides its checkbox; ticks already in checkedMap are
        // kept.
        this.isShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Walks courses directly, so refreshData must have set a non-null list first. Unticking stores
     * false for each id rather than removing it, so the map keeps its entries.
     */
    public void checkAll() {
        if (!isAllChecked) {
            for (Course course : courses) {
                checkedMap.put(course.getId(), true);
            }
            onCheckBoxClick(checkedMap.size());
            isAllChecked = true;
        } else {
            for (Course course : courses) {
                checkedMap.put(course.getId(), false);
            }
            onCheckBoxClick(0);
            isAllChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only keys whose flag is true, so ids stored as false are skipped; the map size is just
     * an upper bound for the list's capacity.
     */
    public List<Integer> getCheckedIdList() {
        List<Integer> checkedIdList = new ArrayList<>(checkedMap.size());
        Iterator iterator = checkedMap.keySet().iterator();
        while (iterator.hasNext()) {
            int courseId = Integer.valueOf(iterator.next().toString());
            boolean isChecked = checkedMap.get(courseId);
            if (isChecked) {
                checkedIdList.add(courseId);
            }
        }
        return checkedIdList;
    }

    public void resetCheckedMap() {
        // Replaces the map, which drops every tick; it neither redraws rows nor changes
        // isAllChecked.
        checkedMap = new ArrayMap<>();
    }

    @Override
    public UserCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_user_course_item, parent, false);
        return new UserCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(UserCourseHolder holder, final int position) {
        // Outside edit mode the checkbox is only hidden, and its checked state is still set below,
        // with no listener, since a recycled holder may still carry another course's one.
        if (!isShowCheckBox) {
            holder.checkbox.setVisibility(View.GONE);
            holder.checkbox.setOnCheckedChangeListener(null);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    int courseId = courses.get(position).getId();
                    checkedMap.put(courseId, checked);

                    // Recounts every true flag after each change instead of keeping a running
                    // total, e.g. three ticked then one unticked gives 2.
                    int count = 0;
                    Iterator iterator = checkedMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        boolean isChecked = checkedMap.get(iterator.next());
                        if (isChecked) {
                            count++;
                        }
                    }
                    onCheckBoxClick(count);

                    // One tick per course marks the list as all ticked, so the next checkAll
                    // unticks everything. Any fewer lets the next checkAll tick them all.
                    isAllChecked = count == courses.size();
                }
            });
        }

        int courseId = courses.get(position).getId();
        // containsKey is checked first because unboxing the null returned for a missing key would
        // throw.
        if (checkedMap.containsKey(courseId) && checkedMap.get(courseId)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        Course course = courses.get(position);
        TVUtil.setValue(holder.courseTitle, course.getName());
        TVUtil.setValue(holder.courseIntro, course.getShortDescription());
        TVUtil.setValue(holder.teacherName, course.getTeacherName());
        TVUtil.setValue(holder.courseNum, course.getNumOfClasses() + "讲");
        TVUtil.setValue(holder.courseLength, course.getTimePerPart() + "分/讲");
        // No disk cache strategy is set here, so Glide's default caching applies.
        Glide.with(context).load(course.getLogoUrl()).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    protected abstract void onItemClick(int courseId, String title, String logoUrl, int price);

    /**
     * Receives how many courses are ticked at that moment.
     */
    protected abstract void onCheckBoxClick(int num);

    public class UserCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.checkbox)
        CheckBox checkbox;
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

        public UserCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode taps on the row do nothing, and only the checkbox responds. A
                    // tap while the row has no adapter position, e.g. during a refresh, is ignored.
                    if (!isShowCheckBox && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Every field is read at tap time, so the row reports the course now at
                        // its position.
                        int courseId = courses.get(getAdapterPosition()).getId();
                        String logoUrl = courses.get(getAdapterPosition()).getLogoUrl();
                        String courseName = courses.get(getAdapterPosition()).getName();
                        int coursePrice = courses.get(getAdapterPosition()).getPrice();
                        onItemClick(courseId, courseName, logoUrl, coursePrice);
                    }
                }
            });
        }
    }
}
