package org.beltavio.wanmenmid.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The id of a new course, kept on the device; the course itself is stored as a Course.
 */
public class NewCourse extends RealmObject {
    @PrimaryKey
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
