package org.beltavio.wanmenmid.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

/**
 * Wires the text view and card view fields of a MyStaggeredViewAdapter row holder by resource id,
 * failing with an error that names the field if either is missing, and nulls both fields in
 * unbind.
 */
public class MyStaggeredViewAdapter$MyViewHolder$$ViewBinder<T extends MyStaggeredViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  @Override
  public void unbind(T target) {
    target.tv = null;
    target.cardview = null;
  }
}
