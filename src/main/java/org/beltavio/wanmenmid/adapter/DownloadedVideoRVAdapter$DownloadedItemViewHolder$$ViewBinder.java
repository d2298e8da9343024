/*
 * Connects the downloaded-video row holder's four text fields and its checkbox to the views with
 * matching ids in the row, using findRequiredView then castView. The checkbox field is cast to a
 * CheckBox, which the adapter shows, hides and ticks. unbind nulls all five fields.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class DownloadedVideoRVAdapter$DownloadedItemViewHolder$$ViewBinder<T extends DownloadedVideoRVAdapter.DownloadedItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
    target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
    view = finder.findRequiredView(source, R.id.definition, "field 'definition'");
    target.definition = finder.castView(view, R.id.definition, "field 'definition'");
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.file_size, "field 'fileSize'");
    // castView returns the field's declared type, so here the result is a CheckBox, not a plain
    // view.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Clears the same five fields bind set, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.topicName = null;
    target.partName = null;
    target.definition = null;
    target.fileSize = null;
    target.checkBox = null;
  }
}
