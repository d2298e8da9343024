/*
 * Connects EditPasswordActivity to its layout: bind looks up the three password inputs and the
 * save button by id, stores each in the activity's matching field and routes save-button clicks to
 * onBtnSaveClick, while unbind clears those fields again.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.edit_old_password, "field 'editOldPassword'");
    target.editOldPassword = finder.castView(view, R.id.edit_old_password, "field 'editOldPassword'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debounced listener filters taps that arrive in quick succession, so a burst of taps on
    // save does not start several saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  /**
   * Nulling every bound field leaves the activity holding no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.confirmPassword = null;
    target.btnSave = null;
  }
}
