package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

/**
 * 用户与课程的关系（userCourse/check 的结果），只经 Gson，不存数据库
 */
public class UserCourse {
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
