/*
 * Callbacks for a major view: receive majors, toggle refreshing and show a toast from a string
 * resource id.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Major;

/**
 * Interface for operating major view
 */
public interface IMajorView {

    void dataIn(List<Major> majors);

    void setRefreshing(boolean isRefreshing);

    void showShortToast(int resId);

}
