/*
 * Binds ImageCropActivity's crop view by id to its cropImageView field on bind and clears it on
 * unbind; bind fails with the quoted description if the layout lacks that id.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;

import org.beltavio.wanmenmid.R;

public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.cropImageView, "field 'cropImageView'");
  }

  @Override public void unbind(T target) {
    target.cropImageView = null;
  }
}
