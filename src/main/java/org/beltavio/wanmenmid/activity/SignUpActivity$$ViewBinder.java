/*
 * Wires SignUpActivity's annotated fields and click handlers to the views of a source, following
 * ButterKnife's ViewBinder contract. bind looks up each required view id through the Finder and
 * casts it into the matching field on the target. For six of those ids it also installs a
 * debouncing click listener that forwards to the target's handler method. unbind clears the same
 * fourteen fields so the activity stops holding its views. bind has to run before any handler or
 * field is used, and every id must exist in the source or the lookup fails.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class SignUpActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.SignUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can call back into it. The text passed with
   * each lookup names the field, and the method where there is one, and it appears in
   * ButterKnife's error if the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // its own findRequiredView and before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.ll_sign_up_via_email, "field 'llSignUpViaEmail'");
    target.llSignUpViaEmail = finder.castView(view, R.id.ll_sign_up_via_email, "field 'llSignUpViaEmail'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    // The description names both btnNext and onEmailBtnClick because this single view serves a
    // field binding and a click binding.
    view = finder.findRequiredView(source, R.id.email_btn_next, "field 'btnNext' and method 'onEmailBtnClick'");
    target.btnNext = finder.castView(view, R.id.email_btn_next, "field 'btnNext'");
    // DebouncingOnClickListener swallows clicks that arrive in quick succession, so a double tap
    // on the email next button does not start two existence checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEmailBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chose_register_via_mobile, "field 'choseRegisterViaMobile' and method 'onChoseRegisterViaMobileClick'");
    target.choseRegisterViaMobile = finder.castView(view, R.id.chose_register_via_mobile, "field 'choseRegisterViaMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onChoseRegisterViaMobileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onAgreementClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAgreementClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign_up_via_mobile, "field 'llSignUpViaMobile'");
    target.llSignUpViaMobile = finder.castView(view, R.id.ll_sign_up_via_mobile, "field 'llSignUpViaMobile'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // Debouncing keeps a double tap from sending two text-code requests before onNext disables the
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnGetCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chose_register_via_email, "field 'choseRegisterViaEmail' and method 'onChoseRegisterViaEmailClick'");
    target.choseRegisterViaEmail = finder.castView(view, R.id.chose_register_via_email, "field 'choseRegisterViaEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onChoseRegisterViaEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.mobile_btn_next, "field 'mobileBtnNext' and method 'onMobileBtnClick'");
    target.mobileBtnNext = finder.castView(view, R.id.mobile_btn_next, "field 'mobileBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMobileBtnClick();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind filled. The views keep their click listeners, and those
   * listeners still reference the target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentContainer = null;
    target.llSignUpViaEmail = null;
    target.editEmail = null;
    target.btnNext = null;
    target.choseRegisterViaMobile = null;
    target.cbAgree = null;
    target.agreement = null;
    target.llSignUpViaMobile = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.choseRegisterViaEmail = null;
    target.editMobile = null;
    target.mobileBtnNext = null;
  }
}
