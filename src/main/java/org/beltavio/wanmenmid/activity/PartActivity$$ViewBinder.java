/*
 * Butter Knife binder for the course player screen: bind fetches five required views, storing four
 * in fields and wiring btn_full_screen to onFullScreenClick, and unbind nulls the four fields.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

// Generated code from Butter Knife. Do not modify!
public class PartActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.PartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.btn_full_screen, "method 'onFullScreenClick'");
    // The debouncing listener ignores repeated clicks until the main thread has run once more, so
    // a fast double tap calls onFullScreenClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.fl_container_part, "field 'flContainerPart'");
    target.flContainerPart = finder.castView(view, R.id.fl_container_part, "field 'flContainerPart'");
    view = finder.findRequiredView(source, R.id.recycler_view_book, "field 'recyclerViewBook'");
    target.recyclerViewBook = finder.castView(view, R.id.recycler_view_book, "field 'recyclerViewBook'");
  }

  /**
   * The full-screen button has no field, so only the four view fields are cleared.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.tabLayout = null;
    target.flContainerPart = null;
    target.recyclerViewBook = null;
  }
}
