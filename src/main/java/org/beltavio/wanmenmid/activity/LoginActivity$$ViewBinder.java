/*
 * Connects LoginActivity to its layout. bind looks up the name and password inputs, the login,
 * register and forgot-password controls and the four social sign-in icons by id, stores each in
 * its field, and wires every clickable one to its handler on the activity. unbind nulls all nine
 * fields.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // turns the view into the field's declared type, here an EditText.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onSignInBtnClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Each listener is debounced, filtering taps that arrive in quick succession before calling
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterBtnClick'");
    // The register and forgot-password controls are declared as TextViews on the activity, so
    // castView yields that type even though they act as buttons.
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'onForgetPasswordClick'");
    target.btnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgetPasswordClick();
      }
    });
    // The four social icons follow one pattern: bind the ImageView, then forward its click to a
    // handler that passes a platform constant to the third-party presenter.
    view = finder.findRequiredView(source, R.id.sign_in_via_qq, "field 'signInViaQq' and method 'onSignInViaQqClick'");
    target.signInViaQq = finder.castView(view, R.id.sign_in_via_qq, "field 'signInViaQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInViaQqClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_via_wechat, "field 'signInViaWechat' and method 'onSignInViaWechatClick'");
    target.signInViaWechat = finder.castView(view, R.id.sign_in_via_wechat, "field 'signInViaWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInViaWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_via_renren, "field 'signInViaRenren' and method 'onSignInViaRenrenClick'");
    target.signInViaRenren = finder.castView(view, R.id.sign_in_via_renren, "field 'signInViaRenren'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInViaRenrenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_via_sina, "field 'signInViaSina' and method 'onSignInViaSinaClick'");
    target.signInViaSina = finder.castView(view, R.id.sign_in_via_sina, "field 'signInViaSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInViaSinaClick();
      }
    });
  }

  /**
   * Clearing all nine fields drops the activity's view references after unbind; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.editName = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgetPassword = null;
    target.signInViaQq = null;
    target.signInViaWechat = null;
    target.signInViaRenren = null;
    target.signInViaSina = null;
  }
}
