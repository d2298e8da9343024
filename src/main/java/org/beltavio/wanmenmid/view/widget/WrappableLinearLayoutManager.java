package org.beltavio.wanmenmid.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a wrap_content RecyclerView inside a scrolling parent; it measures to
 * its content (LinearLayoutManager auto-measures in support library 28), so the RecyclerView gets
 * the height of all its rows.
 */
public class WrappableLinearLayoutManager extends LinearLayoutManager {

    public WrappableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
