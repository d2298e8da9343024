package org.beltavio.wanmenmid.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A course with downloaded videos, kept on the device: one per course, and childrenCount is the
 * number of its downloaded videos.
 */
public class DownloadedCourse extends RealmObject {
    @PrimaryKey
    private int courseId;
    private String courseName;
    private String logoUrl;
    private int childrenCount;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }
}
