package org.beltavio.wanmenmid.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for grids nested in a scrolling list; it measures to its content, as
 * GridLayoutManager auto-measures in support library 28.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
