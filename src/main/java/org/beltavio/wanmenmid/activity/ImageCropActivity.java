/*
 * Shows an image from a path given in the launching intent, lets the user crop it inside a
 * circular frame, and returns the saved crop's file path as the activity result.
 * openThisActivityForResult supplies the "path" extra that init reads. The toolbar confirm item
 * stores the crop through BitmapUtil and sends the resulting path back under "croppedImagePath".
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.utils.BitmapUtil;

public class ImageCropActivity extends BaseActivity {
    @Bind(R.id.cropImageView)
    CropImageView cropImageView;
    String path;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void init() {
        // Expects the extras that openThisActivityForResult puts on the intent.
        path = getIntent().getExtras().getString("path");
        // Glide loads the image asynchronously as a bitmap straight into the crop view.
        Glide.with(this).load(path).asBitmap().into(cropImageView);
        cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
        // Keeps the crop frame at least 100 dp, so the user cannot shrink it below that.
        cropImageView.setMinFrameSizeInDp(100);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.action_confirm:
                        Bitmap croppedBitmap = cropImageView.getCroppedBitmap();
                        String croppedImagePath = BitmapUtil.storeImage(croppedBitmap);
                        // A null or empty path from storeImage means saving failed: the screen
                        // stays open, no result is set and the click is reported as not handled.
                        if (TextUtils.isEmpty(croppedImagePath)) {
                            showToast("剪裁发生错误");
                            handled = false;
                            break;
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("croppedImagePath", croppedImagePath);
                            // The caller reads the cropped file's path from the "croppedImagePath"
                            // extra when it receives RESULT_OK for its request code.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        break;
                    default:
                        break;
                }
                return handled;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the confirm action whose id the toolbar listener in init handles.
        getMenuInflater().inflate(R.menu.menu_toolbar_confirm, menu);
        return true;
    }

    /**
     * @param activity
     * @param requestCode
     * @param path        图片路径
     */
    public static void openThisActivityForResult(Activity activity, int requestCode, String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }
}
