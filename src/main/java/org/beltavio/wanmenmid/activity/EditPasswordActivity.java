/*
 * Lets a user change their password. The form is checked locally first; then the old and new
 * values go to the user presenter, and its result either shows the error message or confirms the
 * change and closes the screen. init must run before any save click, because it fetches the
 * presenter that onBtnSaveClick uses.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.DataFormUtil;
import org.beltavio.wanmenmid.utils.TVUtil;

import rx.Subscriber;

public class EditPasswordActivity extends BaseActivity {
    @Bind(R.id.edit_old_password)
    EditText editOldPassword;
    @Bind(R.id.edit_new_password)
    EditText editNewPassword;
    @Bind(R.id.confirm_password)
    EditText confirmPassword;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Obtained from the shared PresenterFactory in init and null until then.
     */
    IUserPresenter userPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        // An invalid form sends no request and leaves the screen as it is.
        if (!checkForm())
            return;

        // The confirmation field is never sent; it is only compared with the new password in
        // checkForm.
        userPresenter.updateUserPassword(TVUtil.getValue(editOldPassword), TVUtil.getValue(editNewPassword))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message is shown as a toast and the screen stays open,
                        // so the user can correct the input and retry.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Success is signalled by any emitted item, whose value is ignored; the
                        // toast confirms the change and finish closes the screen.
                        showToast("修改成功");
                        finish();
                    }
                });

    }

    private boolean checkForm() {
        // Both passwords must pass checkPassword and the confirmation must equal the new password;
        // && short-circuits, so later checks run only if the earlier ones pass.
        return DataFormUtil.checkPassword(editOldPassword.getText().toString()) &&
                DataFormUtil.checkPassword(editNewPassword.getText().toString()) &&
                DataFormUtil.confirmPassword(editNewPassword.getText().toString(), confirmPassword.getText().toString());
    }

    /**
     * Plain start with no extras, and no result is expected back.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, EditPasswordActivity.class);
        context.startActivity(intent);
    }
}
