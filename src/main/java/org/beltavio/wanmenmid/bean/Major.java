/*
 * Holds a major, read by Gson from its exposed fields and kept by Realm under its id.
 * MajorFragment makes one tab per major of a genre and loads courses by the major's id.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A major, sold as a single-subject package.
 */
public class Major extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    /**
     * Ties the major to its Genre; it has no getter, so majors are fetched per genre through the
     * presenter.
     */
    @Expose
    private int genreId;
    @Expose
    private String name;
    @Expose
    private int price;
    @Expose
    private String logoUrl;
    @Expose
    private String promotion;
    @Expose
    private String daysLeft;
    /**
     * Like Course.paid, it comes from the server and depends on the session.
     */
    @Expose
    private boolean paid;

    public int getId() {
        return id;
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

    public String getPromotion() {
        return promotion;
    }

    public String getDaysLeft() {
        return daysLeft;
    }

    public boolean isPaid() {
        return paid;
    }
}
