/*
 * Wires UserCourseActivity's views for ButterKnife. bind() finds each view by id in source, casts
 * it into the matching field, and attaches debounced click listeners that call onSelectAllClick()
 * and onDeleteAllClick(). unbind() clears the same five fields, so the activity no longer refers
 * to those views.
 */
package org.beltavio.wanmenmid.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenmid.R;

public class UserCourseActivity$$ViewBinder<T extends org.beltavio.wanmenmid.activity.UserCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the bound
    // layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // This one view fills the selectAll field and receives the click listener, and both happen
    // before the view variable is reused for delete_all.
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap runs onSelectAllClick()
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectAllClick();
        }
      });
    view = finder.findRequiredView(source, R.id.delete_all, "field 'deleteAll' and method 'onDeleteAllClick'");
    target.deleteAll = finder.castView(view, R.id.delete_all, "field 'deleteAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDeleteAllClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainerBottom'");
    target.rlContainerBottom = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainerBottom'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.selectAll = null;
    target.deleteAll = null;
    target.rlContainerBottom = null;
  }
}
