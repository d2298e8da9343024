/*
 * Callbacks to receive a course list and learn whether deleting a course succeeded.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Course;

public interface IUserCourseView {

    void dataIn(List<Course> courses);

    void onDeleteUserCourseFinish(boolean result);
}
