/*
 * Holds a course's recommended book, filled by Gson from its exposed fields and stored by Realm
 * with id as primary key; only getters exist, so its values come from the server or the database.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A book recommended for a course.
 */
public class Book extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    /**
     * Links the book to its Course; it has no getter here.
     */
    @Expose
    private int courseId;
    @Expose
    private String name;
    @Expose
    private String author;
    @Expose
    private String description;
    @Expose
    private String logoUrl;
    /**
     * Read through isRequired, the usual boolean getter name.
     */
    @Expose
    private boolean required;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isRequired() {
        return required;
    }
}
