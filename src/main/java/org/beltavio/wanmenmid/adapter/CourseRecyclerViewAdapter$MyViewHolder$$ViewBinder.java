/*
 * Connects each view field of the course-list row holder to the view with the matching id inside
 * the row, and clears those fields again. bind looks up each id in source with findRequiredView,
 * which fails naming the quoted field if the row lacks that view, then castView turns it into the
 * field's own type before it is stored on target. unbind nulls the same eight fields that bind
 * set.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class CourseRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends CourseRecyclerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the one local view: the lookup fills it, and the cast right after it
   * assigns that view to the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = finder.castView(view, R.id.course_title, "field 'courseTitle'");
    view = finder.findRequiredView(source, R.id.course_intro, "field 'courseIntro'");
    target.courseIntro = finder.castView(view, R.id.course_intro, "field 'courseIntro'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = finder.castView(view, R.id.course_num, "field 'courseNum'");
    view = finder.findRequiredView(source, R.id.course_length, "field 'courseLength'");
    target.courseLength = finder.castView(view, R.id.course_length, "field 'courseLength'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.time_left, "field 'timeLeftTV'");
    target.timeLeftTV = finder.castView(view, R.id.time_left, "field 'timeLeftTV'");
  }

  /**
   * Drops the holder's references to the row's views, so it no longer holds on to them after
   * release.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.courseTitle = null;
    target.courseIntro = null;
    target.teacherName = null;
    target.courseNum = null;
    target.courseLength = null;
    target.btnPay = null;
    target.timeLeftTV = null;
  }
}
