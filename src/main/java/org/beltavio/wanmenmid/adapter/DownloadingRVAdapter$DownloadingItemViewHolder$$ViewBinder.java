/*
 * Wires the seven view fields of a DownloadingRVAdapter row holder to the views of its layout and
 * releases them again. bind looks up each field's view by resource id inside source and casts it
 * to the field's declared type, and unbind clears the same seven fields.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class DownloadingRVAdapter$DownloadingItemViewHolder$$ViewBinder<T extends DownloadingRVAdapter.DownloadingItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field, using the quoted text, when the
    // layout has no view with this id, so a renamed id breaks binding at once rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.status, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
    target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
    view = finder.findRequiredView(source, R.id.definition, "field 'definition'");
    target.definition = finder.castView(view, R.id.definition, "field 'definition'");
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field leaves the holder with no references to the views it was bound to.
    target.progressBar = null;
    target.statusIcon = null;
    target.topicName = null;
    target.partName = null;
    target.definition = null;
    target.fileSize = null;
    target.checkBox = null;
  }
}
