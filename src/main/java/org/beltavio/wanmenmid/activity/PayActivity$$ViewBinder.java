/*
 * Wires a PayActivity's views for ButterKnife. bind looks up ten views by resource id in the given
 * source and casts each into the matching field of the target. It also attaches click listeners to
 * the two pay buttons, which call the target's handlers. unbind clears the same ten fields.
 * PayActivity calls ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy, so the
 * fields hold views only between those two calls.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view reference is reused for every lookup; the quoted description is what
    // ButterKnife puts in its error when a required view is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.course_logo, "field 'courseLogo'");
    target.courseLogo = finder.castView(view, R.id.course_logo, "field 'courseLogo'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseNameTV'");
    target.courseNameTV = finder.castView(view, R.id.course_name, "field 'courseNameTV'");
    view = finder.findRequiredView(source, R.id.course_price, "field 'coursePriceTV'");
    target.coursePriceTV = finder.castView(view, R.id.course_price, "field 'coursePriceTV'");
    view = finder.findRequiredView(source, R.id.btn_pay_via_wechat, "field 'btnPayViaWechat' and method 'onBtnPayViaWechatClick'");
    target.btnPayViaWechat = finder.castView(view, R.id.btn_pay_via_wechat, "field 'btnPayViaWechat'");
    // The listener captures the final target, so each click routes to onBtnPayViaWechatClick on
    // that same activity; the debouncing base class drops a click that arrives right after another
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayViaWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_via_ali, "field 'btnPayViaAli' and method 'onBtnPayViaAli'");
    target.btnPayViaAli = finder.castView(view, R.id.btn_pay_via_ali, "field 'btnPayViaAli'");
    // Same wiring for the Alipay button, routed to onBtnPayViaAli.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayViaAli();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay'");
    target.llContainerPay = finder.castView(view, R.id.ll_container_pay, "field 'llContainerPay'");
    view = finder.findRequiredView(source, R.id.ll_container_complete, "field 'llContainerComplete'");
    target.llContainerComplete = finder.castView(view, R.id.ll_container_complete, "field 'llContainerComplete'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.note, "field 'noteTV'");
    target.noteTV = finder.castView(view, R.id.note, "field 'noteTV'");
  }

  /**
   * Nulls every field that bind assigned so the target no longer refers to its views; the click
   * listeners set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.courseLogo = null;
    target.courseNameTV = null;
    target.coursePriceTV = null;
    target.btnPayViaWechat = null;
    target.btnPayViaAli = null;
    target.llContainerPay = null;
    target.llContainerComplete = null;
    target.llBg = null;
    target.btnNext = null;
    target.noteTV = null;
  }
}
