/*
 * Shows the current user's profile for editing and submits the changes. init loads the user
 * through the user presenter and fills the form. The birthday, sex and avatar controls open a date
 * picker, a two-button dialog and an album picker that chains into a crop screen, and each writes
 * its result back into a view or into avatarUrl. Saving reads every field plus avatarUrl and sends
 * them through updateUserInfo behind a progress dialog. On success it returns RESULT_OK to the
 * caller and closes.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TVUtil;

import rx.Subscriber;

public class ProfileActivity extends BaseActivity {

    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.name)
    EditText nameEdit;
    @Bind(R.id.edit_password)
    TextView editPassword;
    @Bind(R.id.tv_birthday)
    TextView editBirthday;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.edit_city)
    EditText editCity;
    @Bind(R.id.edit_school)
    EditText editSchool;
    @Bind(R.id.edit_grade)
    EditText editGrade;
    @Bind(R.id.btn_save)
    Button btnSave;

    @Bind(R.id.ll_container_sex)
    LinearLayout llContainerSex;

    IUserPresenter userPresenter;
    User user;
    /**
     * Holds the avatar source that is sent as logo on save. fillUserInfo sets it from the user,
     * and onActivityResult replaces it with a cropped image path.
     */
    String avatarUrl;

    /**
     * Separates the crop screen's result from the album picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE_CROP = 1001;

    @Override
    protected int initLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        user = userPresenter.loadCurrentUserFromDB();
        fillUserInfo(user);
    }
    private void fillUserInfo(User user){
        String birthdayString = "";
        // A null birthday leaves the field empty; otherwise the date is shown zero-padded, e.g. 5
        // March 1998 becomes "1998-03-05".
        if(user.getBirthday()!=null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            birthdayString = sdf.format(user.getBirthday());
        }
        TVUtil.setValue(nameEdit, user.getName());
        TVUtil.setValue(editBirthday,birthdayString );
        // Gender 0 shows "男" and any other value shows "女"; onBtnSaveClick maps the label back the
        // same way.
        TVUtil.setValue(tvSex, user.getGender()==0?"男":"女");
        TVUtil.setValue(editCity, user.getCity());
        TVUtil.setValue(editSchool, user.getSchool());
        TVUtil.setValue(editGrade, user.getGrade());

        // logoUrl is preferred when it is non-empty, otherwise the third-party avatar is used. A
        // local path containing "/storage/" whose file is gone falls back to the third-party
        // avatar, e.g. a deleted "/storage/emulated/0/a.jpg". Remote URLs do not contain that
        // segment, so they are kept.
        avatarUrl = !TextUtils.isEmpty(user.getLogoUrl()) ? user.getLogoUrl() : user.getThirdPartyAvatar();
        if(avatarUrl!=null){
            File imgFile = new File(avatarUrl);
            if(avatarUrl.contains("/storage/") && !imgFile.exists()){
                avatarUrl = user.getThirdPartyAvatar();
            }
        }

        // Glide takes either a resource id or a string, so an empty or null avatarUrl shows the
        // default head icon.
        Glide.with(context).load(
                TextUtils.isEmpty(avatarUrl) ? R.mipmap.icon_head_default : avatarUrl
        ).centerCrop().into(avatar);

    }

    /**
     * 修改生日
     */
    @OnClick(R.id.tv_birthday)
    public void onEditBirthdayClick(){
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence +1, and the parts are not padded: year
                // 2001, month 0, day 7 gives "2001-1-7".
                TVUtil.setValue(editBirthday, year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, 1990, 1, 1);
        datePickerDialog.show();
    }
    @OnClick(R.id.ll_container_sex)
    public void onLLContainerSexClick(){
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The negative button sets "女" and the positive button sets "男"; any other button
                // code leaves tvSex unchanged.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        TVUtil.setValue(tvSex , "女");
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        TVUtil.setValue(tvSex , "男");
                        break;
                }
            }
        };
        // Because the dialog is cancelable, dismissing it without choosing keeps the current
        // label.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(
                "请选择性别").setPositiveButton("男", onClickListener)
                .setNegativeButton("女", onClickListener).setCancelable(true).show();
        dialog.show();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick(){
        String name = TVUtil.getValue(nameEdit);
        // The birthday is sent as the displayed text, either the padded form from fillUserInfo or
        // the unpadded picker form.
        String birthday = editBirthday.getText().toString();
        // Any label other than "男" sends 1, which mirrors the gender 0 mapping in fillUserInfo.
        int gender = tvSex.getText().toString().equals("男")?0:1;
        String city = editCity.getText().toString();
        String school = editSchool.getText().toString();
        String grade = editGrade.getText().toString();
        // This is the loaded URL or path, or the cropped local path after a new pick.
        String logo= avatarUrl;

        MsgUtil.showProgressDialog(this, "提交中，请稍候...");
        userPresenter.updateUserInfo(name, birthday, gender, city, school, grade, logo).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null, so an empty string is logged in that case.
                Log.e("updateUserInfo", e.getMessage() == null ? "" : e.getMessage());
                MsgUtil.cancelProgressDialog();
                showToast("操作失败");
            }

            @Override
            public void onNext(User user) {
                MsgUtil.cancelProgressDialog();
                showToast("修改成功");
                // Tells the activity that started this screen through openThisActivity that the
                // profile changed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.edit_password)
    public void onEditPasswordClick(){
        EditPasswordActivity.openThisActivity(this);
    }
    @OnClick(R.id.avatar)
    public void onAvatarClick() {
        // The album allows only one image, and its result arrives in onActivityResult under
        // Define.ALBUM_REQUEST_CODE.
        FishBun.with(this)
                .setActionBarColor(
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorPrimaryDark))
                .setPickerCount(1)
                .startAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Define.ALBUM_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    // Index 0 is the only path because the picker count is 1. The crop screen
                    // reports back under REQUEST_CODE_IMAGE_CROP.
                    ImageCropActivity.openThisActivityForResult(this, REQUEST_CODE_IMAGE_CROP,
                            data.getStringArrayListExtra(Define.INTENT_PATH).get(0));
                }
                break;
            }
            case REQUEST_CODE_IMAGE_CROP:{
                if(resultCode == RESULT_OK){
                    // The cropped image is shown right away and kept in avatarUrl, but it is only
                    // sent as logo when save is pressed.
                    String croppedImagePath = data.getStringExtra("croppedImagePath");
                    Glide.with(this).load(croppedImagePath).into(avatar);
                    avatarUrl = croppedImagePath;
                }
                break;
            }
        }
    }

    /**
     * The screen is started for a result so the caller receives the RESULT_OK set after a
     * successful save.
     */
    public static void openThisActivity(Activity context, int requestCode){
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
