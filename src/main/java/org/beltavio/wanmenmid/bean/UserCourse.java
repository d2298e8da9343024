package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

/**
 * How a user stands to a course (the answer of userCourse/check). It is only read through Gson
 * and never stored.
 */
public class UserCourse {
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
