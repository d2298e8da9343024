/*
 * Binds the topic and part list fragment's recycler view, share button, local-video button and
 * bottom bar by id. Clicks on the two buttons go to onShareBtnClick and onMyLocalVideoBtnClick
 * through debouncing listeners. unbind sets all four fields back to null, which the fragment's
 * delayed breathing stop checks before using btnMyLocalVideo.
 */
package org.beltavio.wanmenmid.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class TopicPartNestedListFragment$$ViewBinder<T extends org.beltavio.wanmenmid.fragment.TopicPartNestedListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups throw when an id is missing, with the field name in the message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareBtnClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    // Each listener calls the target captured at bind time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_local_video, "field 'btnMyLocalVideo' and method 'onMyLocalVideoBtnClick'");
    target.btnMyLocalVideo = finder.castView(view, R.id.btn_my_local_video, "field 'btnMyLocalVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyLocalVideoBtnClick();
      }
    });
    // The bottom bar is bound as a field but gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainerBottom'");
    target.rlContainerBottom = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainerBottom'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnShare = null;
    target.btnMyLocalVideo = null;
    target.rlContainerBottom = null;
  }
}
