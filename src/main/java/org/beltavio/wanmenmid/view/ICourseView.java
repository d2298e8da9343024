/*
 * Callbacks for a course view that receives course lists tagged by kind and toggles its refresh
 * indicator.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Course;

/**
 * Interface for operating course view
 */
public interface ICourseView {

    public static int COURSE_NORMAL = 1; //常规课
    public static int COURSE_HOT = 2; //热门课
    public static int COURSE_NEW = 3; //新学期课

    void dataIn(int type, List<Course> courses);

    /**
     * Overload that carries only the kind, with no list.
     */
    void dataIn(int type);

    void setRefreshing(boolean isRefreshing);
}
