/*
 * Binds LocalVideoActivity's tab strip, toolbar shadow, view pager and container by id into its
 * fields, and clears all four on unbind.
 */
package org.beltavio.wanmenmid.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class LocalVideoActivity$$ViewBinder<T extends LocalVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the id is missing from the source layout.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    // The shadow field is declared as a plain View, so it takes the found view without a cast.
    target.toolbarShadow = view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.id_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  /**
   * Nulling every bound field leaves no view references on the activity after unbind.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.toolbarShadow = null;
    target.viewpager = null;
    target.llContainer = null;
  }
}
