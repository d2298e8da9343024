/*
 * Connects ResetPasswordActivity's bound fields and click handlers to the views found in a given
 * source through ButterKnife's Finder. bind looks up each required view by resource id, casts it
 * to the field's type and stores it on the target. For the six clickable views it also installs a
 * listener that forwards to the matching activity method. unbind clears the same sixteen fields,
 * so bind must have run before any handler reads them.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

/**
 * T is bounded by the activity so the binder can assign its package-private fields directly.
 */
public class ResetPasswordActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or a root view. findRequiredView
   * fails instead of returning null when an id is absent, and the quoted description names the
   * field, and the method if any, in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup, so each listener must be attached before the
    // next lookup reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // DebouncingOnClickListener drops clicks that follow too closely on an accepted one, so a fast
    // double tap starts the request only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is ignored; the handler reads what it needs from the target's
          // fields.
          target.onBtnGetCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mobile_btn_complete, "field 'mobileBtnComplete' and method 'onBtnMobileCompleteClick'");
    target.mobileBtnComplete = finder.castView(view, R.id.mobile_btn_complete, "field 'mobileBtnComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnMobileCompleteClick();
        }
      });
    // Both mode-switch links also get listeners, which route to the handlers that swap the visible
    // container.
    view = finder.findRequiredView(source, R.id.chose_reset_via_email, "field 'choseResetViaEmail' and method 'onResetViaEmailClick'");
    target.choseResetViaEmail = finder.castView(view, R.id.chose_reset_via_email, "field 'choseResetViaEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onResetViaEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.email_btn_complete, "field 'emailBtnComplete' and method 'onBtnEmailCompleteClick'");
    target.emailBtnComplete = finder.castView(view, R.id.email_btn_complete, "field 'emailBtnComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnEmailCompleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chose_reset_via_mobile, "field 'choseResetViaMobile' and method 'onResetViaMobileClick'");
    target.choseResetViaMobile = finder.castView(view, R.id.chose_reset_via_mobile, "field 'choseResetViaMobile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onResetViaMobileClick();
        }
      });
    // The two container layouts are bound so the activity can toggle their visibility.
    view = finder.findRequiredView(source, R.id.ll_reset_via_email, "field 'llResetViaEmail'");
    target.llResetViaEmail = finder.castView(view, R.id.ll_reset_via_email, "field 'llResetViaEmail'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.ll_reset_via_mobile, "field 'llResetViaMobile'");
    target.llResetViaMobile = finder.castView(view, R.id.ll_reset_via_mobile, "field 'llResetViaMobile'");
    view = finder.findRequiredView(source, R.id.edit_code_via_email, "field 'editCodeViaEmail'");
    target.editCodeViaEmail = finder.castView(view, R.id.edit_code_via_email, "field 'editCodeViaEmail'");
    view = finder.findRequiredView(source, R.id.btn_get_code_via_email, "field 'btnGetCodeViaEmail' and method 'onBtnGetCodeViaEmailClick'");
    target.btnGetCodeViaEmail = finder.castView(view, R.id.btn_get_code_via_email, "field 'btnGetCodeViaEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnGetCodeViaEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_new_password_via_email, "field 'editNewPasswordViaEmail'");
    target.editNewPasswordViaEmail = finder.castView(view, R.id.edit_new_password_via_email, "field 'editNewPasswordViaEmail'");
    view = finder.findRequiredView(source, R.id.confirm_password_via_email, "field 'confirmPasswordViaEmail'");
    target.confirmPasswordViaEmail = finder.castView(view, R.id.confirm_password_via_email, "field 'confirmPasswordViaEmail'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding view references; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.editMobile = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.mobileBtnComplete = null;
    target.choseResetViaEmail = null;
    target.editEmail = null;
    target.emailBtnComplete = null;
    target.choseResetViaMobile = null;
    target.llResetViaEmail = null;
    target.editNewPassword = null;
    target.confirmPassword = null;
    target.llResetViaMobile = null;
    target.editCodeViaEmail = null;
    target.btnGetCodeViaEmail = null;
    target.editNewPasswordViaEmail = null;
    target.confirmPasswordViaEmail = null;
  }
}
