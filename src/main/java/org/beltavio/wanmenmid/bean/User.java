/*
 * Holds a user profile, filled by Gson from its exposed fields and stored by Realm under its id.
 * Only userToken and typeCodeAt can be set here; every other field is read-only after loading.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * A user. userToken is set locally to the session token; the current user is looked up by it.
 */
public class User extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    private String userToken;
    @Expose
    private String name;
    @Expose
    private String logoUrl;
    @Expose
    private String thirdPartyAvatar;
    @Expose
    private Date birthday;
    @Expose
    private int gender;
    @Expose
    private String city;
    @Expose
    private String school;
    @Expose
    private String grade;
    @Expose
    private Date typeCodeAt;

    public int getId() {
        return id;
    }

    /**
     * The token has no getter; the current user is found by querying this column in Realm.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public Date getTypeCodeAt() {
        return typeCodeAt;
    }

    public void setTypeCodeAt(Date typeCodeAt) {
        // One of only two setters, so typeCodeAt can be changed on the device after loading.
        this.typeCodeAt = typeCodeAt;
    }
}
