/*
 * Butter Knife binder for the paid-packages screen: bind looks up the tab strip and pager in the
 * source by id, casts them and stores them into the activity's fields, and unbind nulls both
 * fields so the activity drops its view references.
 */
package org.beltavio.wanmenmid.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class MyPaidPackagesActivity$$ViewBinder<T extends MyPaidPackagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.id_viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
