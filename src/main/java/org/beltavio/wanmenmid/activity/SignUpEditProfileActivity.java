/*
 * Collects a username, a password and an optional avatar for the second sign-up step, then submits
 * them with the email or mobile number that the first step put in the intent. Tapping the image
 * opens a one-picture FishBun album, and its result is passed on to a crop screen. The cropped
 * file path becomes the avatar and is kept in logoUrl. On completion the form is validated locally
 * and the presenter creates the account. On success the app opens the main screen with the new
 * credentials and closes every screen registered in ActivityStack.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;

import java.util.ArrayList;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.ActivityStack;
import org.beltavio.wanmenmid.utils.DataFormUtil;

import rx.Subscriber;

public class SignUpEditProfileActivity extends BaseActivity {

    /**
     * Must differ from the picker's request code Define.ALBUM_REQUEST_CODE, which onActivityResult
     * handles separately.
     */
    private static final int REQUEST_CODE_IMAGE_CROP = 1001;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.edit_confirm_password)
    EditText editConfirmPassword;

    private static final String TAG = SignUpEditProfileActivity.class.getSimpleName();

    IUserPresenter userPresenter;

    /**
     * Local path of the cropped avatar, set in onActivityResult. It stays null if no picture is
     * chosen and is passed to signUp as it is.
     */
    private String logoUrl;
    @Override
    protected int initLayout() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void init() {

        // Registered so that destroyAll after sign-up closes this screen along with the first
        // step.
        ActivityStack.getInstance().pushOne(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();

    }

    @OnClick(R.id.profile_image)
    public void onProfileImageClick() {

        // Limiting the picker to one image is what lets onActivityResult take only the first
        // returned path.
        FishBun.with(this)
                .setActionBarColor(
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorPrimaryDark))
                .setPickerCount(1)
                .startAlbum();
    }

    @OnClick(R.id.btn_complete)
    public void onBtnCompleteClick() {

        if (checkForm()) {
            String name = editUsername.getText().toString();
            final String password = editPassword.getText().toString();
            // Only one of the two extras is set, depending on which open method started this
            // screen, so the other one is null here.
            final String email = getIntent().getStringExtra("email");
            final String mobile = getIntent().getStringExtra("mobile");

            userPresenter.signUp(email,mobile,name,password,logoUrl).subscribe(new Subscriber<User>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("onBtnCompleteClick",e.getMessage() == null ? "" : e.getMessage());
                    showToast("注册失败");
                }

                @Override
                public void onNext(User user) {

                    // A null user or an id of 0 counts as a failed sign-up, even though the
                    // request itself completed.
                    if (user == null || user.getId() == 0) {
                        showToast("注册失败");
                    } else {
                        showToast("注册完成");
                        // The email is used as the login name when present, otherwise the mobile
                        // number, matching whichever extra was supplied.
                        String loginName = TextUtils.isEmpty(email) ? mobile : email;
                        MainActivity.openThisActivity(context,loginName,password);
                        // The stack is cleared after the main screen starts, which removes both
                        // sign-up steps so back does not return to them.
                        ActivityStack.getInstance().destroyAll();
                    }
                }
            });
        }
    }

    /**
     * The checks stop at the first failure, in this order: username, then password, then whether
     * the confirmation matches.
     */
    private boolean checkForm() {

        String name = editUsername.getText().toString();
        String password = editPassword.getText().toString();
        String confirmPassword = editConfirmPassword.getText().toString();

        return
                DataFormUtil.checkUserName(name) &&
                DataFormUtil.checkPassword(password) &&
                DataFormUtil.confirmPassword(password, confirmPassword);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result leads into the crop screen under REQUEST_CODE_IMAGE_CROP, and only
        // the crop result updates the image and logoUrl. A result other than RESULT_OK from either
        // step changes nothing.
        switch (requestCode) {
            case Define.ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths =
                            data.getStringArrayListExtra(Define.INTENT_PATH);
                    ImageCropActivity.openThisActivityForResult(this,REQUEST_CODE_IMAGE_CROP,paths.get(0));
                }
                break;
            case REQUEST_CODE_IMAGE_CROP:
                if (resultCode == RESULT_OK) {
                    String filePath = data.getStringExtra("croppedImagePath");
                    Glide.with(this)
                            .load(filePath)
                            .into(profileImage);

                    logoUrl = filePath;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts only the email extra, so onBtnCompleteClick reads mobile as null.
     */
    public static void openThisActivityViaEmail(Context context, String email) {
        Intent intent = new Intent(context, SignUpEditProfileActivity.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    /**
     * Puts only the mobile extra, so onBtnCompleteClick reads email as null and logs in with the
     * number.
     */
    public static void openThisActivityViaMobile(Context context, String mobile) {
        Intent intent = new Intent(context, SignUpEditProfileActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

}
