package org.beltavio.wanmenmid.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The id of a hot course, kept on the device; the course itself is stored as a Course.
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
