/*
 * Butter Knife binder for the full-screen player: bind finds the required video_view in the
 * source, casts it and stores it in videoView; unbind clears that field again.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

// Generated code from Butter Knife. Do not modify!
public class CCMediaFullScreenActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.CCMediaFullScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    target.videoView = null;
  }
}
