/*
 * Connects the downloaded-course row holder's image, name and video-count fields to the views with
 * matching ids in the row, looking each up with findRequiredView and casting it with castView;
 * unbind nulls those same three fields.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class DownloadedCourseRVAdapter$DownloadedCourseHolder$$ViewBinder<T extends DownloadedCourseRVAdapter.DownloadedCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.video_num, "field 'videoNum'");
    target.videoNum = finder.castView(view, R.id.video_num, "field 'videoNum'");
  }

  @Override public void unbind(T target) {
    target.courseImg = null;
    target.courseName = null;
    target.videoNum = null;
  }
}
