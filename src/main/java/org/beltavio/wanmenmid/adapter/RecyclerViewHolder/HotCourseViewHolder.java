/*
 * Holds a home-list row that shows hot courses in a two-column nested grid, with a fold button
 * that switches between the first two courses and all of them. The constructor finds the views and
 * then creates the grid adapter in setupViews, so the refresh methods work as soon as the holder
 * exists. The two-argument refresh keeps the full list, and the fold button reuses it to show two
 * courses or all of them.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.PartActivity;
import org.beltavio.wanmenmid.adapter.HotAndNewCourseAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.view.widget.WrappableGridLayoutManager;

public class HotCourseViewHolder extends RecyclerView.ViewHolder {
    Context context;
    RecyclerView hotCourseRecyclerview;
    ImageView courseImg;
    TextView courseName, btnFold;
    HotAndNewCourseAdapter adapter;
    /**
     * The full list from the last two-argument refresh, which the fold button needs to show all
     * courses again.
     */
    private List<Course> hotCourses;
    /**
     * True while at most two courses are shown; it starts folded.
     */
    private boolean isFold = true; //默认是折叠


    public HotCourseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        courseImg = itemView.findViewById(R.id.course_img);
        courseName = itemView.findViewById(R.id.course_name);
        btnFold = itemView.findViewById(R.id.fold);
        btnFold.setVisibility(View.GONE);
        hotCourseRecyclerview = itemView.findViewById(R.id.hot_course_recyclerview);
        // Must run inside the constructor, because both refreshData methods use the adapter
        // created there.
        setupViews();
    }

    public void refreshData(List<Course> hotCourses) {
        // Passes the list straight through without storing it in hotCourses, so the fold button
        // keeps working from the last list set by the two-argument method.
        adapter.refreshData(hotCourses);
    }

    /**
     * 刷新数据
     * @param hotCourses courses to show
     * @param maxCount how many courses to show at most; 0 or less shows all
     */
    public void refreshData(List<Course> hotCourses,int maxCount) {
        // A null list keeps the current contents.
        if (hotCourses == null) {
            return;
        }
        if (adapter != null) {
            this.hotCourses=hotCourses;
            // A positive maxCount caps the list: 2 with five courses shows the first two.
            // subList is a view of the same list, not a copy.
            if (maxCount >0) {
                adapter.refreshData(hotCourses.subList(0, Math.min(maxCount, hotCourses.size())));
            } else {
                adapter.refreshData(hotCourses);
            }
        } else {
            Log.i(HotCourseViewHolder.class.getSimpleName(), "adapter is null, refreshData() can only be called after setting up viewHolder");
        }
    }

    private void setupViews() {
        // Two columns, so the folded state with two courses fills exactly one row.
        RecyclerView.LayoutManager layoutManager = new WrappableGridLayoutManager(context, 2);
        hotCourseRecyclerview.setLayoutManager(layoutManager);

        // An anonymous subclass sends each course click to PartActivity with the clicked course's
        // id, name, logo and price.
        adapter = new HotAndNewCourseAdapter(context) {
            @Override
            protected void onItemClick(int courseId, String courseName, String logoUrl, int coursePrice) {
                PartActivity.openThisActivity(HotCourseViewHolder.this.context, courseId, courseName, logoUrl, coursePrice);
            }
        };
        hotCourseRecyclerview.setAdapter(adapter);

        btnFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFold) {
                    // Unfolding only happens when there are more than two courses; otherwise the
                    // button does nothing and the state stays folded.
                    if (hotCourses != null && hotCourses.size() > 2) {
                        refreshData(hotCourses,0);
                        btnFold.setText(context.getString(R.string.fold));
                        isFold = false;
                    }
                } else {
                    // Folding again caps the list at two, so with five courses only the first two
                    // remain.
                    refreshData(hotCourses, 2);
                    btnFold.setText(context.getString(R.string.unfold));
                    isFold = true;
                }
            }
        });
    }
}
