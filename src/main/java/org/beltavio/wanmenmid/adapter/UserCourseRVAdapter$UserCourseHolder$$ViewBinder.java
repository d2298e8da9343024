/*
 * Wires the seven views of a user course row, from the checkbox through the course length text,
 * onto a UserCourseHolder by resource id, and clears them on unbind. Every lookup is required, so
 * a missing id stops binding with an error naming the field, and each cast does the same when a
 * view has another type.
 */
package org.beltavio.wanmenmid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenmid.R;

public class UserCourseRVAdapter$UserCourseHolder$$ViewBinder<T extends UserCourseRVAdapter.UserCourseHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field names only appear in error messages; the assignment that follows
        // decides which field is filled.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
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
    }

    @Override public void unbind(T target) {
        // Clearing all seven fields releases the holder's references to the row's views after
        // unbind.
        target.checkbox = null;
        target.image = null;
        target.courseTitle = null;
        target.courseIntro = null;
        target.teacherName = null;
        target.courseNum = null;
        target.courseLength = null;
    }
}
