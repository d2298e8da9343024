/*
 * Holds a home-tab banner that Gson fills from its exposed fields and Realm stores under its id;
 * BannerPagerAdapter loads imageUrl into a page.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A banner of the home tab.
 */
public class Banner extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
