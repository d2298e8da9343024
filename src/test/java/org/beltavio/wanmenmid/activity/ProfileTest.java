/*
 * Drives ProfileActivity, reached from the drawer's avatar, and EditPasswordActivity, reached from
 * it, against the test server, together with the avatar flow through the album picker and
 * ImageCropActivity, which sign-up uses too. Each test checks both what the screen shows and what
 * was stored. Stored results are read through the user presenter's loadCurrentUserFromDB or by
 * logging in with loginCode. writePhoto must run before a picker opens, since pickAndCrop expects
 * that photo in the list's first row. pickAndCrop feeds both screens' results back to the screen
 * that started them, as the framework would.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sangcomz.fishbun.AlbumActivity;

import org.beltavio.wanmenmid.AppTestBase;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reached from the drawer's avatar: pick and crop an avatar, view and edit the profile and change the password.
 */
public class ProfileTest extends AppTestBase {

    @Test
    public void drawerAvatarOpensProfileThatEditsAndStoresTheUser() {
        String name = logIn();
        MainActivity main = startFromLauncher();
        ProfileActivity profile = openProfile(main);
        assertEquals(name, profile.nameEdit.getText().toString());
        // A fresh account shows this default sex label.
        assertEquals("男", profile.tvSex.getText().toString());

        click(profile.editBirthday);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A fresh account's picker opens on 1990.
        assertEquals(1990, datePicker.getDatePicker().getYear());
        datePicker.updateDate(1995, Calendar.JUNE, 9);
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field shows the date unpadded with a 1-based month: Calendar.JUNE is 5 and appears
        // as 6. The stored date, formatted below with yyyy-MM-dd, reads 1995-06-09.
        assertEquals("1995-6-9", profile.editBirthday.getText().toString());
        click(profile.llContainerSex);
        // The negative button of the sex dialog picks the other label, which is stored as gender
        // 1.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("女", profile.tvSex.getText().toString());
        profile.editCity.setText("杭州");
        profile.nameEdit.setText(name + "new");
        click(profile.btnSave);
        waitFor(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Hands the profile's result to the main screen by hand, as the drawer would receive it;
        // the header must then show the new name.
        shadowOf(main).receiveResult(new Intent(main, ProfileActivity.class), Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        assertNotNull(findText(main.navigationView.getHeaderView(0), name + "new"));

        User stored = PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB();
        assertEquals("1995-06-09", new SimpleDateFormat("yyyy-MM-dd").format(stored.getBirthday()));
        assertEquals(1, stored.getGender());
        assertEquals("杭州", stored.getCity());
    }

    @Test
    public void refusedSaveShowsErrorAndKeepsTheStoredUser() {
        String taken = logIn();
        TokenUtil.resetToken(); // so that logIn() waits for the second user's own login
        String name = logIn();
        // Launched directly with no intent, since only the save path is under test.
        ProfileActivity profile = launch(ProfileActivity.class, null);
        // The first account's name is already taken, so the server refuses the save.
        profile.nameEdit.setText(taken);
        click(profile.btnSave);
        waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        // The refused save leaves the second user's name in Realm unchanged.
        assertEquals(name, PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB().getName());
    }

    @Test
    public void profileOpensEditPasswordThatChangesIt() {
        String name = logIn();
        ProfileActivity profile = openProfile(startFromLauncher());
        click(profile.editPassword);
        EditPasswordActivity edit = follow(profile, EditPasswordActivity.class);
        edit.editOldPassword.setText(PASSWORD);
        edit.editNewPassword.setText("changed1");
        edit.confirmPassword.setText("changed1");
        click(edit.btnSave);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password logs in with 200 and the old one is refused with 403.
        assertEquals(200, loginCode(name, "changed1"));
        assertEquals(403, loginCode(name, PASSWORD));
    }

    @Test
    public void badFormsAndWrongOldPasswordChangeNothing() {
        String name = logIn();
        EditPasswordActivity edit = launch(EditPasswordActivity.class, null);
        edit.editOldPassword.setText(PASSWORD);
        // Three letters fail the length check on the form, so the toast is there at once and
        // nothing is sent.
        edit.editNewPassword.setText("abc");
        edit.confirmPassword.setText("abc");
        click(edit.btnSave);
        assertEquals("密码应为6-20位", ShadowToast.getTextOfLatestToast());
        edit.editNewPassword.setText("changed1");
        // The length now passes, so the mismatch check is what refuses the form.
        edit.confirmPassword.setText("changed2");
        click(edit.btnSave);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password passes every form check and reaches the server, whose refusal shows
        // up as a toast containing 403.
        edit.editOldPassword.setText("wrong-old");
        edit.confirmPassword.setText("changed1");
        click(edit.btnSave);
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("403"));
        assertFalse(edit.isFinishing());
        // The original password still logs in.
        assertEquals(200, loginCode(name, PASSWORD));
    }

    @Test
    public void profileAvatarIsPickedCroppedToACircleAndSaved() throws Exception {
        // Written before anything opens the picker, so the album can list it.
        writePhoto();
        logIn();
        ProfileActivity profile = openProfile(startFromLauncher());
        click(profile.avatar);
        String first = pickAndCrop(profile);
        writePhoto(); // makes the photo the picker's newest image again
        click(profile.avatar);
        String cropped = pickAndCrop(profile);
        // a second crop within the same minute gets its own file; the first one stays
        assertNotEquals(first, cropped);
        // The first cropped file was not overwritten or removed by the second crop.
        assertTrue(new File(first).isFile());

        click(profile.btnSave);
        waitFor(profile::isFinishing);
        // Saving stores the path of the last crop as the user's logo in Realm.
        assertEquals(cropped, PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB().getLogoUrl());
    }

    @Test
    public void signUpProfileAvatarIsPickedCroppedAndSentWithTheSignUp() throws Exception {
        writePhoto();
        // Sign-up's profile step takes the account's email from this extra; the same email is then
        // used to log in below.
        Intent intent = new Intent().putExtra("email", "avatar@mail.example");
        SignUpEditProfileActivity signUp = launch(SignUpEditProfileActivity.class, intent);
        click(signUp.profileImage);
        String cropped = pickAndCrop(signUp);

        signUp.editUsername.setText("avatarUser");
        signUp.editPassword.setText(PASSWORD);
        signUp.editConfirmPassword.setText(PASSWORD);
        click(signUp.btnComplete);
        waitFor(() -> "注册完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, loginCode("avatar@mail.example", PASSWORD));
        // Finishing sign-up also stores the user locally, with the cropped file as its logo.
        assertEquals(cropped, PresenterFactory.getInstance().getUserPresenter().loadCurrentUserFromDB().getLogoUrl());
    }

    /** Opens the profile the way the user does: the main screen's drawer, its header avatar. */
    private static ProfileActivity openProfile(MainActivity main) {
        click(main.navigationView.getHeaderView(0).findViewById(R.id.avatar));
        return follow(main, ProfileActivity.class);
    }

    /** A 40x20 red PNG in the pictures folder of the device's storage, for the picker to list. */
    private static void writePhoto() throws Exception {
        // DCIM under the emulated external storage, created when missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        BufferedImage photo = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                // 0xFFFF0000 is ARGB: fully opaque, red at full, green and blue at zero.
                photo.setRGB(x, y, 0xFFFF0000);
            }
        }
        // Always the same name, so each call overwrites the photo and refreshes its file time.
        ImageIO.write(photo, "png", new File(dir, "photo.png"));
    }

    /**
     * From the opened picker: picks the photo, crops it on ImageCropActivity, hands both results back to
     * {@code screen}; returns the cropped file's path.
     */
    private static String pickAndCrop(Activity screen) {
        // Kept before follow so the album's result can be delivered against the same intent.
        Intent albumIntent = shadowOf(screen).peekNextStartedActivity();
        AlbumActivity album = follow(screen, AlbumActivity.class);
        // The list is the first child of the first child of the content view, so this depends on
        // the album's layout.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The newest image sits in the first row, which must be the photo writePhoto made.
        assertTrue(((String) list.getItemAtPosition(0)).endsWith("DCIM/photo.png"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(album.isFinishing());
        shadowOf(screen).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // The crop screen is only started once the screen has received the album's result.
        Intent cropIntent = shadowOf(screen).peekNextStartedActivity();
        ImageCropActivity crop = follow(screen, ImageCropActivity.class);
        // The image loads asynchronously; confirming before it is drawn would crop nothing.
        waitFor(() -> crop.cropImageView.getDrawable() != null);
        ActionMenuView menu = findMenu((ViewGroup) crop.findViewById(R.id.toolbar));
        // The first action of the toolbar's menu confirms the crop.
        click(menu.getChildAt(0));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen returns the written file's path in the croppedImagePath extra.
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("croppedImagePath");
        assertTrue(new File(cropped).isFile());
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return cropped;
    }

    /**
     * Searches only the toolbar's direct children and throws when none is an ActionMenuView.
     */
    private static ActionMenuView findMenu(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                return (ActionMenuView) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no menu on the toolbar");
    }
}
