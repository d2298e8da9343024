/*
 * A lesson section that is stored locally through Realm and filled from the server through Gson.
 * Every field carries @Expose because the shared Gson in RetrofitApiFactory reads and writes only
 * exposed fields. The class is Serializable, so an instance can be put into an Intent or Bundle.
 * Fields are reached only through their getters and setters.
 */
package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 小节类
 */
public class Part extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    /**
     * The timestamps stay as raw strings, so the date format set on the shared Gson is not applied
     * to them.
     */
    @Expose
    private String createdAt;
    @Expose
    private String updatedAt;
    /**
     * Holds the id of the owning topic, the same value that getParts sends as topic_id when it
     * lists a topic's parts.
     */
    @Expose
    private int topicId;
    @Expose
    private String videoLink;
    @Expose
    private String ccVideoLink;
    @Expose
    private String ccSize;
    @Expose
    private String name;
    @Expose
    private String code;
    @Expose
    private String script;
    @Expose
    private String selectedIcon;
    @Expose
    private String normalIcon;
    @Expose
    private int numQuestions;
    @Expose
    private int order;
    @Expose
    private String logoUrl;

    /**
     * Once the object is managed by Realm, this setter and every other setter must run inside a
     * write transaction.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setNumQuestions(int numQuestions) {
        this.numQuestions = numQuestions;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getScript() {
        return script;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public int getNumQuestions() {
        return numQuestions;
    }

    public int getOrder() {
        return order;
    }

    public String getCcVideoLink() {
        return ccVideoLink;
    }

    public void setCcVideoLink(String ccVideoLink) {
        this.ccVideoLink = ccVideoLink;
    }

    public String getCcSize() {
        return ccSize;
    }

    public void setCcSize(String ccSize) {
        this.ccSize = ccSize;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
