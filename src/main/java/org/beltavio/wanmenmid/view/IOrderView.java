/*
 * Callbacks through which a view receives course lists and major lists separately, one method for
 * each.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;

/**
 * Interface of operating OrderView.
 */
public interface IOrderView {

    void dataOrderCourseIn(List<Course> courses);

    void dataOrderMajorIn(List<Major> majors);
}
