/*
 * Binds eight views of the single-major package screen, including the pager, its container and the
 * toolbar, to the activity's fields. It also routes taps on the pay button to onBtnPayClick and on
 * the package button to onBtnSeeAllClick. unbind clears exactly the fields that bind set.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

// Generated code from Butter Knife. Do not modify!
public class CoursePackageSingleActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.CoursePackageSingleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without any one of these ids throws
   * during bind, with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_pager_container, "field 'rlPagerContainer'");
    target.rlPagerContainer = finder.castView(view, R.id.rl_pager_container, "field 'rlPagerContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.id_flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.package_name, "field 'packageName'");
    target.packageName = finder.castView(view, R.id.package_name, "field 'packageName'");
    view = finder.findRequiredView(source, R.id.package_intro, "field 'packageIntro'");
    target.packageIntro = finder.castView(view, R.id.package_intro, "field 'packageIntro'");
    // The found view is kept in view and gets the click listener right after being stored, so the
    // field and the handler refer to one button.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnPayClick();
      }
    });
    // The field name btnPackage matches the other screen, but here a tap goes to onBtnSeeAllClick,
    // which opens the all-subjects screen.
    view = finder.findRequiredView(source, R.id.btn_package, "field 'btnPackage' and method 'onBtnSeeAllClick'");
    target.btnPackage = finder.castView(view, R.id.btn_package, "field 'btnPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnSeeAllClick();
      }
    });
  }

  /**
   * Nulling the fields releases the views from the activity. Code that runs after this, such as
   * late presenter callbacks, sees null fields.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rlPagerContainer = null;
    target.toolbar = null;
    target.flowlayout = null;
    target.packageName = null;
    target.packageIntro = null;
    target.btnPay = null;
    target.btnPackage = null;
  }
}
