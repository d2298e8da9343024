/*
 * Wires FirstPageFragment's recyclerView to the view with id recycler_view in bind, and clears it
 * in unbind.
 */
package org.beltavio.wanmenmid.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

// Generated code from Butter Knife. Do not modify!
public class FirstPageFragment$$ViewBinder<T extends org.beltavio.wanmenmid.fragment.FirstPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView casts to the field's type and fails with the field named if the view is of another
    // type.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
