/*
 * Holds a home-list row with two buttons that open the all-subject and single-subject package
 * screens. The listeners are attached once in the constructor and use the context passed in. hide
 * collapses or restores the background container so the row can take up no space.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.activity.CoursePackageAllActivity;
import org.beltavio.wanmenmid.activity.CoursePackageSingleActivity;

public class CoursePackageViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout btnPackageAll;
    private RelativeLayout btnPackageSingle;
    private LinearLayout bg;
    private Context context;

    /**
     * Setting the height to 0 as well as GONE collapses the container completely; showing it again
     * restores MATCH_PARENT.
     */
    public void hide(boolean hide) {
        if (hide) {
            bg.setVisibility(View.GONE);
            bg.getLayoutParams().height = 0;
        } else {
            bg.setVisibility(View.VISIBLE);
            bg.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public CoursePackageViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The three views must exist in the item layout, or the listener setup below throws
        // NullPointerException.
        btnPackageAll = itemView.findViewById(R.id.btn_package_all);
        btnPackageSingle = itemView.findViewById(R.id.btn_package_single);
        bg = itemView.findViewById(R.id.package_bg);
        btnPackageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//全科套餐
                // Opens the package screen with the fixed argument 2.
                CoursePackageAllActivity.openThisActivity(context,2);
            }
        });
        btnPackageSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分科套餐
                // Opens the single-subject screen with the fixed arguments 2 and 0.
                CoursePackageSingleActivity.openThisActivity(context,2,0);
            }
        });
    }
}
