/*
 * Holds one video download on the device, for Realm only. It has no exposed fields and is not
 * Serializable, unlike the server beans. Each setter writes one column, and the record is built up
 * field by field.
 */
package org.beltavio.wanmenmid.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A video download record, kept on the device and not sent by the server.
 * title is "<videoId>-<definition>"; status is 100 waiting, 200 downloading, 300 paused, 400 finished.
 */
public class CCDownloadInfo extends RealmObject {
    /**
     * As primary key, the title allows one record per video and definition pair. For example,
     * video "v1" at definition 2 is "v1-2", and the same video at definition 1 is a separate row.
     */
    @PrimaryKey
    private String title;
    private String videoId;
    /**
     * The number that goes into the title; definitionText keeps a text form beside it.
     */
    private int definition;
    private String definitionText;
    private int status;
    private int progress;
    private String fileSizeText;
    /**
     * Ties the download to its course; a DownloadedCourse with this courseId counts such videos in
     * childrenCount.
     */
    private int courseId;
    /**
     * topicName and partName are copied in as text rather than referring to Topic rows.
     */
    private String topicName;
    private String partName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getDefinitionText() {
        return definitionText;
    }

    public void setDefinitionText(String definitionText) {
        this.definitionText = definitionText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }
}
