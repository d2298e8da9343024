/*
 * Declares the main screen's REST calls, from which Retrofit builds an implementation. Each method
 * returns an RxJava Observable that runs the request when subscribed and emits the body decoded by
 * the Gson converter. The paths are relative and are joined to the base URL that
 * RetrofitApiFactory sets.
 */
package org.beltavio.wanmenmid.api;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.bean.Banner;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Genre;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.bean.UserCourse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface MainActivityApi {

    @GET("hotCourseMid")
    Observable<List<Course>> getHotCourses();

    @GET("newCourseMid")
    Observable<List<Course>> getNewCourses();

    @GET("bannerMid")
    Observable<List<Banner>> getBanners();

    @GET("genre/ms")
    Observable<List<Genre>> getGenres();

    /**
     * The id is added to the query string, so getMajors(3) requests major?genre_id=3.
     */
    @GET("major")
    Observable<List<Major>> getMajors(@Query("genre_id") int id);

    /**
     * The id fills the {id} segment, so getCourseById(7) requests course/7.
     */
    @GET("course/{id}")
    Observable<Course> getCourseById(@Path("id") int courseId);

    @GET("course")
    Observable<List<Course>> getCourse(@Query("major_id") int major_id);

    @GET("userCourse/check")
    Observable<UserCourse> checkUserCourse(@Query("courseId") int courseId);

    @GET("topic")
    Observable<List<Topic>> getTopics(@Query("course_id") int course_id);

    @GET("userCourse")
    Observable<List<Course>> getUserCourse();

    @GET("book")
    Observable<List<Book>> getBooksByCourseId(@Query("courseId") int id);

    @GET("part")
    Observable<List<Part>> getParts(@Query("topic_id") int topic_id);

    /**
     * The Gson converter writes the map as the JSON request body, and its keys become the JSON
     * field names.
     */
    @POST("userCourse")
    Observable<UserCourse> createUserCourse(@Body Map<String, Object> params);

    @PUT("userCourse")
    Observable<UserCourse> cancelUserCourse(@Body Map<String, Object> params);

    @PUT("userCourse/del_multi")
    Observable<Object> deleteUserCourse(@Body Map<String, Object> params);

    @POST("comment")
    Observable<Object> sendComment(@Body Map<String, Object> params);
}
