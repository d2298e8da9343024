/*
 * Fills the eight annotated fields of BookHeaderViewRVAdapter.HeaderViewHolder from the header
 * item view inflated by the adapter, and clears them on unbind. HeaderViewHolder's constructor
 * reaches this class through ButterKnife.bind.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class BookHeaderViewRVAdapter$HeaderViewHolder$$ViewBinder<T extends BookHeaderViewRVAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All eight views are required, so any layout passed to the adapter as the header must contain
   * every id. R.id.avatar fills circleImageView and R.id.ll_recemmand fills llRecommendBook.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view only until castView gives it the field's type,
    // such as CircleImageView for the avatar or RelativeLayout for the price container.
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.avatar, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherNameTV'");
    target.teacherNameTV = finder.castView(view, R.id.teacher_name, "field 'teacherNameTV'");
    view = finder.findRequiredView(source, R.id.teacher_intro, "field 'teacherIntroTV'");
    target.teacherIntroTV = finder.castView(view, R.id.teacher_intro, "field 'teacherIntroTV'");
    // The pay control is bound from R.id.btn_pay as a TextView field; the adapter later attaches
    // its click listener to it.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'payTV'");
    target.payTV = finder.castView(view, R.id.btn_pay, "field 'payTV'");
    view = finder.findRequiredView(source, R.id.rl_container_price, "field 'rlContainerPrice'");
    target.rlContainerPrice = finder.castView(view, R.id.rl_container_price, "field 'rlContainerPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.price, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.course_intro, "field 'courseIntro'");
    target.courseIntro = finder.castView(view, R.id.course_intro, "field 'courseIntro'");
    view = finder.findRequiredView(source, R.id.ll_recemmand, "field 'llRecommendBook'");
    target.llRecommendBook = finder.castView(view, R.id.ll_recemmand, "field 'llRecommendBook'");
  }

  /**
   * Clears the same eight fields bind set, so a released holder keeps no reference to the header's
   * views.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.teacherNameTV = null;
    target.teacherIntroTV = null;
    target.payTV = null;
    target.rlContainerPrice = null;
    target.priceTV = null;
    target.courseIntro = null;
    target.llRecommendBook = null;
  }
}
