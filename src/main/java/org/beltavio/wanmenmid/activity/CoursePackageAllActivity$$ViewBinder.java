/*
 * Binds six views of the all-subjects package screen to the activity's fields and routes clicks on
 * the pay and package buttons to its handlers. bind runs first, and unbind clears the same fields
 * afterwards.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

// Generated code from Butter Knife. Do not modify!
public class CoursePackageAllActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.CoursePackageAllActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found once by id and then cast to the field's type. findRequiredView throws with
   * the quoted description when the id is absent from the layout, so a missing view fails here and
   * not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_pager_container, "field 'rlPagerContainer'");
    target.rlPagerContainer = finder.castView(view, R.id.rl_pager_container, "field 'rlPagerContainer'");
    view = finder.findRequiredView(source, R.id.package_name, "field 'packageName'");
    target.packageName = finder.castView(view, R.id.package_name, "field 'packageName'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.id_flowlayout, "field 'flowlayout'");
    // This view is reused for the listener below, so the click is wired to the same button that
    // was stored in btnPay.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two pay
    // flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_package, "field 'btnPackage' and method 'onBtnSeeSingleClick'");
    target.btnPackage = finder.castView(view, R.id.btn_package, "field 'btnPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnSeeSingleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.package_intro, "field 'packageIntro'");
    target.packageIntro = finder.castView(view, R.id.package_intro, "field 'packageIntro'");
  }

  /**
   * Only the fields are nulled, so the target stops holding views. The click listeners stay set on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlPagerContainer = null;
    target.packageName = null;
    target.flowlayout = null;
    target.btnPay = null;
    target.btnPackage = null;
    target.packageIntro = null;
  }
}
