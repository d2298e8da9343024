package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Course;

/**
 * Declares fetching, creating, deleting (in bulk by id list), cancelling, saving and loading the
 * user's courses.
 */
public interface IUserCoursePresenter {
    void request4UserCourse();

    void createUserCourse(int courseId);

    void deleteUserCourse(List<Integer> courseIds);

    void cancelUserCourse(int courseId);

    boolean saveUserCourse2db(List<Course> userCourses);

    List<Course> loadUserCourseFromDB();
}
