package org.beltavio.wanmenmid.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 热门课程的id表（本地保存），课程本身存在 Course 中
 */
public class HotCourse extends RealmObject {
    @PrimaryKey
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
