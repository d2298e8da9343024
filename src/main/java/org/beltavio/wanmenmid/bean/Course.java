/*
 * Holds a course as read by Gson from its exposed fields and stored by Realm under its id.
 * HotCourse and NewCourse rows store only such ids and point back to this row. MajorFragment
 * groups courses by majorId.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A course.
 */
public class Course extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    /**
     * MajorFragment compares the first course's majorId with the selected major to drop answers
     * for a major no longer shown.
     */
    @Expose
    private int majorId;
    /**
     * Has no getter, so nothing shown reads it.
     */
    @Expose
    private int order;
    @Expose
    private String name;
    /**
     * An int passed unchanged to PartActivity and PayActivity.
     */
    @Expose
    private int price;
    @Expose
    private String logoUrl;
    @Expose
    private String smallImgUrl;
    @Expose
    private String teacherName;
    @Expose
    private String teacherDescription;
    @Expose
    private String teacherAvatarUrl;
    @Expose
    private String description;
    @Expose
    private String shortDescription;
    @Expose
    private int numOfClasses;
    @Expose
    private int timePerPart;
    /**
     * A String, not a number, so no day arithmetic is done on it here.
     */
    @Expose
    private String daysLeft;
    /**
     * Depends on the session; FirstPageFragment asks for the lists again after login, logout or
     * purchase so this is refreshed.
     */
    @Expose
    private boolean paid;

    public int getId() {
        return id;
    }

    public int getMajorId() {
        return majorId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public String getTeacherAvatarUrl() {
        return teacherAvatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getNumOfClasses() {
        return numOfClasses;
    }

    public int getTimePerPart() {
        return timePerPart;
    }

    public String getDaysLeft() {
        return daysLeft;
    }

    public boolean isPaid() {
        return paid;
    }
}
