package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Course;

/**
 * Declares remote requests for new, hot, per-major and per-id courses. Each request has a matching
 * database save or load keyed the same way. It also declares a check of whether a course is in the
 * user's purchased list.
 */
public interface ICoursePresenter {

    /**
     * 获取最新课程数据
     */
    void request4NewCourses();

    /**
     * 获取推荐课程数据
     */
    void request4HotCourses();

    /**
     * 根据专业ID获取相关的课程
     * @param majorId
     */
    void request4Courses(int majorId);

    /**
     * 根据课程ID获取相关课程
     * @param courseId
     */
    void request4CourseById(int courseId);

    /**
     * Hot and new courses are saved and loaded through separate methods, so each list is kept
     * apart from the other.
     */
    boolean saveHotCourse2db(List<Course> courses);

    boolean saveNewCourse2db(List<Course> courses);

    List<Course> loadHotCoursesFromDB();

    List<Course> loadNewCoursesFromDB();

    /**
     * 根据majorId从本地数据库获取课程数据
     * @param majorId
     * @return
     */
    List<Course> loadCoursesFromDB(int majorId);

    /**
     * A single course id still yields a List.
     */
    List<Course> loadCourseByIdFromDB(int courseId);

    /**
     * 检查课程是否在已购买列表中
     * @param courseId
     */
    void checkUserCourse(int courseId);
}
