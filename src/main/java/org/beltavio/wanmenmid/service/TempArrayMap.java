/*
 * Holds the most recent genre name, course, topic and part in one process-wide map under fixed
 * keys. Each put replaces the earlier value of its kind. Each get returns null until the matching
 * put has been called.
 */
package org.beltavio.wanmenmid.service;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.bean.Topic;

public class TempArrayMap {

    /**
     * Values of different types share one map as Object, so each getter casts back to the type its
     * put method accepts.
     */
    Map<String, Object> map;
    static TempArrayMap instance;
    private static final String COURSE = "course";
    private static final String TOPIC = "topic";
    private static final String PART = "part";
    private static final String GENRE = "genre";

    /**
     * Creates the instance on the first call; there is no reset, so values stay for the life of
     * the process.
     */
    public static TempArrayMap getInstance() {
        if (instance == null) {
            instance = new TempArrayMap();
        }
        return instance;
    }

    private TempArrayMap() {
        init();
    }

    private void init() {
        map = new ArrayMap<>();
    }

    public void putGenreName(String genreName){
        map.put(GENRE, genreName);
    }

    public void putCourse(Course course){
        map.put(COURSE, course);
    }

    public void putTopic(Topic topic){
        map.put(TOPIC, topic);
    }

    public void putPart(Part part){
        map.put(PART, part);
    }

    public String getGenreName(){
        // The containsKey check returns null before any put; a null passed to the put method also
        // reads back as null.
        return !map.containsKey(GENRE) ? null :  (String)map.get(GENRE);
    }

    public Course getCourse(){
        return !map.containsKey(COURSE) ? null :  (Course)map.get(COURSE);
    }

    public Topic getTopic(){
        return !map.containsKey(TOPIC) ? null :  (Topic)map.get(TOPIC);
    }

    public Part getPart(){
        return !map.containsKey(PART) ? null :  (Part)map.get(PART);
    }

}
