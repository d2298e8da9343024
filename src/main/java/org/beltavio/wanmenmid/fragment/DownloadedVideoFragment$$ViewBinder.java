/*
 * Binds the downloaded-video fragment's four views from the inflated layout by id. It wires the
 * select-all and delete buttons to the fragment's click methods through debouncing listeners, so
 * rapid repeat taps do not fire twice. unbind clears the view fields so the fragment holds no
 * views after its view is destroyed.
 */
package org.beltavio.wanmenmid.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class DownloadedVideoFragment$$ViewBinder<T extends org.beltavio.wanmenmid.fragment.DownloadedVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so each of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.select_all_downloaded, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, R.id.select_all_downloaded, "field 'selectAll'");
    // The listener captures the final target, so clicks call back into the same fragment instance
    // that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_downloaded, "field 'deleteAll' and method 'onDelAllClick'");
    target.deleteAll = finder.castView(view, R.id.delete_all_downloaded, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelAllClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.rlContainer = null;
    target.selectAll = null;
    target.deleteAll = null;
  }
}
