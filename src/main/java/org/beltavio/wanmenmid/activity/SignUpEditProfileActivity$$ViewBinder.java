/*
 * Binds SignUpEditProfileActivity's six view fields by id and routes clicks on the profile image
 * and the complete button to their handlers through ButterKnife's debouncing listener. bind must
 * run before the handlers are used, and each id must be present in the source. unbind clears the
 * fields that bind set.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class SignUpEditProfileActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.SignUpEditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onProfileImageClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onProfileImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.edit_confirm_password, "field 'editConfirmPassword'");
    target.editConfirmPassword = finder.castView(view, R.id.edit_confirm_password, "field 'editConfirmPassword'");
    // Debouncing keeps a double tap on complete from sending two sign-up requests.
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onBtnCompleteClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnCompleteClick();
      }
    });
  }

  /**
   * Clears only the fields. The two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.profileImage = null;
    target.editUsername = null;
    target.editPassword = null;
    target.editConfirmPassword = null;
    target.btnComplete = null;
  }
}
