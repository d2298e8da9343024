/*
 * Wires the image and name fields of a HotAndNewCourseAdapter row holder to views by resource id,
 * failing with an error that names the field if either id is missing from the layout, and clears
 * both fields in unbind.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class HotAndNewCourseAdapter$MyViewholder$$ViewBinder<T extends HotAndNewCourseAdapter.MyViewholder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
  }

  @Override
  public void unbind(T target) {
    target.courseImg = null;
    target.courseName = null;
  }
}
