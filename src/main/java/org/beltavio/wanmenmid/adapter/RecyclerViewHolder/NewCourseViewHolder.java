/*
 * Shows a block of new courses as a two-column grid and opens a course's detail page when a grid
 * item is tapped. The constructor looks up the views and calls setupViews. setupViews installs the
 * grid layout, an adapter whose item click starts PartActivity with the course's id, name, logo
 * URL and price, and the fold button's handler. refreshData with a limit keeps the full list and
 * gives the adapter either all of it or a leading slice. The fold handler switches between those
 * two forms using isFold.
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

public class NewCourseViewHolder extends RecyclerView.ViewHolder {
    Context context;
    ImageView courseImg;
    TextView courseName;
    TextView btnFold;
    RecyclerView newCourseRecyclerview;
    HotAndNewCourseAdapter adapter;
    List<Course> newCourses;
    /**
     * True while the grid is cut down to its first two courses; each accepted click on the fold
     * button flips it.
     */
    private boolean isFold = true;

    public NewCourseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        courseImg = itemView.findViewById(R.id.course_img);
        courseName = itemView.findViewById(R.id.course_name);
        btnFold = itemView.findViewById(R.id.fold);
        // The fold button starts hidden, so the collapse and expand handler only runs once
        // something makes it visible.
        btnFold.setVisibility(View.GONE);
        newCourseRecyclerview = itemView.findViewById(R.id.new_course_recyclerview);
        setupViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Passes the list straight to the adapter without storing it, so folding and unfolding still
     * work from the list last given to the two-argument form.
     */
    public void refreshData(List<Course> newCourses) {
        adapter.refreshData(newCourses);
    }

    public void refreshData(List<Course> newCourses, int maxCount) {

        if (newCourses != null) {
            if (adapter != null) {
                // Keeps the full list even when only part of it is shown, so unfolding can bring
                // back every item.
                this.newCourses = newCourses;
                if (maxCount > 0) {
                    // subList keeps the first min(maxCount, size) items: with 5 courses and
                    // maxCount 2 the grid shows 2, and with maxCount 10 it shows all 5.
                    adapter.refreshData(newCourses.subList(0, Math.min(maxCount, newCourses.size())));
                } else {
                    adapter.refreshData(newCourses);
                }
            } else {
                Log.i("HotCourseViewHolder", "adapter is null, " +
                        "refreshData can only be called after setting up viewHolder");
            }
        }
    }

    private void setupViews() {
        RecyclerView.LayoutManager layoutManager =
                new WrappableGridLayoutManager(context, 2);
        newCourseRecyclerview.setLayoutManager(layoutManager);
        adapter = new HotAndNewCourseAdapter(context) {
            @Override
            protected void onItemClick(int courseId, String courseName, String logoUrl,
                                       int coursePrice) {
                PartActivity.openThisActivity(NewCourseViewHolder.this.context, courseId, courseName, logoUrl,
                        coursePrice);
            }
        };
        newCourseRecyclerview.setAdapter(adapter);
        btnFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFold) {
                    // Expanding only happens with more than two courses; with two or fewer, the
                    // button text and isFold stay as they are.
                    if (newCourses != null && newCourses.size() > 2) {
                        // A limit of 0 skips the slicing branch, so the whole stored list is
                        // shown.
                        refreshData(newCourses, 0);
                        btnFold.setText(context.getString(R.string.fold));
                        isFold = false;
                    }
                } else {
                    refreshData(newCourses, 2);
                    btnFold.setText(context.getString(R.string.unfold));
                    isFold = true;
                }

            }
        });
    }
}
