/*
 * Loads, caches and changes the user's subscribed courses. request4UserCourse fetches the list,
 * stores it through saveUserCourse2db and then hands it to the view. The cache has two parts that
 * must agree: Course rows upserted by save2db, and a comma-joined id string in the preferences.
 * loadUserCourseFromDB reads that string back and looks the rows up one by one. createUserCourse
 * and cancelUserCourse send one courseId and only log the answer, while deleteUserCourse sends a
 * list and reports success or failure to the view.
 */
package org.beltavio.wanmenmid.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.UserCourse;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenmid.utils.ConstantUtil;
import org.beltavio.wanmenmid.utils.TokenUtil;
import org.beltavio.wanmenmid.view.IUserCourseView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's subscribed courses. The Course rows go to Realm; which ids are the user's is kept
 * in the preferences under the session token (CoursePresenter keeps its hot/new id lists in the
 * Realm tables HotCourse and NewCourse).
 */
public class UserCoursePresenter extends BasePresenter implements IUserCoursePresenter {

    /**
     * This is the prefix of the preference key, and the current token is appended to it. For
     * example, token abc gives user_course_ids_abc, so each session keeps its own id list.
     */
    private static final String USER_COURSE_IDS = "user_course_ids_";

    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IUserCourseView userCourseView;

    public UserCoursePresenter(IUserCourseView userCourseView) {
        this.userCourseView = userCourseView;
    }

    @Override
    public void request4UserCourse() {
        // The request runs on an io thread and its result is delivered on the main thread, so the
        // view callbacks run on the main thread.
        mainActivityApi.getUserCourse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null makes the view fall back to loadUserCourseFromDB.
                        userCourseView.dataIn(null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        // The list is saved before the view gets it, so a later
                        // loadUserCourseFromDB finds these rows.
                        saveUserCourse2db(courses);
                        userCourseView.dataIn(courses);
                    }
                });
    }

    @Override
    public void createUserCourse(int courseId) {
        Map<String, Object> map = new ArrayMap<>();
        // The request body is the one-entry map courseId to id.
        map.put("courseId", courseId);
        mainActivityApi.createUserCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogSubscriber<UserCourse>("createUserCourse"));
    }

    @Override
    public void cancelUserCourse(int courseId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("courseId", courseId);
        mainActivityApi.cancelUserCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogSubscriber<UserCourse>("cancelUserCourse"));
    }

    @Override
    public void deleteUserCourse(List<Integer> courseIds) {
        Map<String, Object> map = new ArrayMap<>();
        // The whole id list goes under the one key courseIds, in a single request.
        map.put("courseIds", courseIds);
        mainActivityApi.deleteUserCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        userCourseView.onDeleteUserCourseFinish(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any emitted item counts as success; its content is not read.
                        userCourseView.onDeleteUserCourseFinish(true);
                    }
                });
    }

    /**
     * Upserts the Course rows, then replaces the stored id list with this one.
     */
    @Override
    public boolean saveUserCourse2db(List<Course> userCourses) {
        // If the upsert fails, the previous id list stays stored and no id of this batch is
        // recorded.
        if (!save2db(userCourses)) {
            return false;
        }
        // The ids are kept in list order. For example, courses 7, 12 and 3 are stored as "7,12,3",
        // which loadUserCourseFromDB splits back.
        List<String> ids = new ArrayList<>(userCourses.size());
        for (Course course : userCourses) {
            ids.add(String.valueOf(course.getId()));
        }
        // The key depends on TokenUtil.token at the time of the call, so after a token change the
        // next load reads a different key.
        ConstantUtil.writeString(USER_COURSE_IDS + TokenUtil.token, TextUtils.join(",", ids));
        return true;
    }

    /**
     * Returns null, not an empty list, when nothing is stored for the current user.
     */
    @Override
    public List<Course> loadUserCourseFromDB() {
        String ids = ConstantUtil.getString(USER_COURSE_IDS + TokenUtil.token);
        // This covers both a missing value and an empty list saved as an empty joined string.
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        List<Course> courses = new ArrayList<>();
        // Each id is looked up separately, and an id whose row is gone is skipped. For example,
        // "7,12" with row 12 missing gives just course 7.
        for (String id : ids.split(",")) {
            Course course = realm.where(Course.class).equalTo("id", Integer.parseInt(id)).findFirst();
            if (course != null) {
                courses.add(course);
            }
        }
        // If every id was skipped, the result is null as well, the same as when nothing is stored.
        return courses.size() == 0 ? null : courses;
    }

    /**
     * No view callback exists for these two calls, so the outcome is only logged.
     */
    private static class LogSubscriber<T> extends Subscriber<T> {
        private String tag;

        LogSubscriber(String tag) {
            this.tag = tag;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // getMessage can be null, so an empty string is logged in its place.
            Log.e(tag, e.getMessage() == null ? "" : e.getMessage());
        }

        @Override
        public void onNext(T t) {
            Log.i(tag, "done");
        }
    }
}
