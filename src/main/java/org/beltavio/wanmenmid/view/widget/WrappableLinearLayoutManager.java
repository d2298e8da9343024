package org.beltavio.wanmenmid.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that measures to its content, so a wrap_content RecyclerView inside a
 * scrolling parent gets the height of all its rows.
 */
public class WrappableLinearLayoutManager extends LinearLayoutManager {

    public WrappableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
