/*
 * Connects ProfileActivity's annotated view fields to the views of its layout and routes taps on
 * five of them to the activity's handler methods. bind looks up each view by resource id through
 * the supplied finder, casts it into the matching field and, for the clickable ones, attaches a
 * listener that calls the handler on the captured target. unbind clears the same ten fields so the
 * activity no longer holds the views.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class ProfileActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler, so the message ButterKnife
    // reports for a missing view points at everything that depends on it.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener suppresses near-simultaneous repeat taps before calling the handler,
    // so one tap does not open two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The name field gets no listener because its text is only read when saving.
    view = finder.findRequiredView(source, R.id.name, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'onEditPasswordClick'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'editBirthday' and method 'onEditBirthdayClick'");
    target.editBirthday = finder.castView(view, R.id.tv_birthday, "field 'editBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBirthdayClick();
      }
    });
    // No listener on tv_sex itself; the sex choice is opened by tapping its container,
    // ll_container_sex, which is bound last.
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.edit_city, "field 'editCity'");
    target.editCity = finder.castView(view, R.id.edit_city, "field 'editCity'");
    view = finder.findRequiredView(source, R.id.edit_school, "field 'editSchool'");
    target.editSchool = finder.castView(view, R.id.edit_school, "field 'editSchool'");
    view = finder.findRequiredView(source, R.id.edit_grade, "field 'editGrade'");
    target.editGrade = finder.castView(view, R.id.edit_grade, "field 'editGrade'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_sex, "field 'llContainerSex' and method 'onLLContainerSexClick'");
    target.llContainerSex = finder.castView(view, R.id.ll_container_sex, "field 'llContainerSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLContainerSexClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nameEdit = null;
    target.editPassword = null;
    target.editBirthday = null;
    target.tvSex = null;
    target.editCity = null;
    target.editSchool = null;
    target.editGrade = null;
    target.btnSave = null;
    target.llContainerSex = null;
  }
}
