/*
 * Loads courses from the remote API (by major, the hot and new lists, a single course, and the
 * user's enrollment status) and passes each result to ICourseView tagged with a category code.
 * Fetched courses are upserted into the Course table. The hot and new lists are kept separately as
 * id-only HotCourse and NewCourse rows, which replace the previous list each time. The loadFromDB
 * methods read these back, resolving hot and new ids to Course rows, so a list fetched once can be
 * shown without the network.
 */
package org.beltavio.wanmenmid.presenter;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.HotCourse;
import org.beltavio.wanmenmid.bean.NewCourse;
import org.beltavio.wanmenmid.bean.UserCourse;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.ICourseView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoursePresenter extends BasePresenter implements ICoursePresenter {


    MainActivityApi mainActivityApi= RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    ICourseView courseView;


    public CoursePresenter(ICourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void request4Courses(int majorId) {
        // The refresh indicator is turned on before the request and turned off in both onError and
        // onNext.
        courseView.setRefreshing(true);
        // throttleWithTimeout drops an item that is followed by another within one second; the
        // last pending item is emitted when the source completes.
        mainActivityApi.getCourse(majorId).throttleWithTimeout(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the normal-course slot receives null, after the indicator is
                        // cleared.
                        courseView.setRefreshing(false);
                        courseView.dataIn(ICourseView.COURSE_NORMAL,null);
                        Log.e("request4Courses",e.getMessage()==null?"":e.getMessage());
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        courseView.setRefreshing(false);
                        save2db(courses);
                        courseView.dataIn(ICourseView.COURSE_NORMAL,courses);
                    }
                });
    }

    @Override
    public void request4HotCourses() {
        mainActivityApi.getHotCourses().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.dataIn(ICourseView.COURSE_HOT,null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        // Full Course rows are upserted before the id list is replaced, because
                        // loadHotCoursesFromDB looks each stored id up in the Course table.
                        save2db(courses);
                        saveHotCourse2db(courses);
                        courseView.dataIn(ICourseView.COURSE_HOT,courses);
                    }
                });
    }
    @Override
    public void request4NewCourses() {
        mainActivityApi.getNewCourses().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.dataIn(ICourseView.COURSE_NEW,null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        // Same order as the hot list: Course rows first, then the NewCourse id
                        // list that loadNewCoursesFromDB resolves against them.
                        save2db(courses);
                        saveNewCourse2db(courses);
                        courseView.dataIn(ICourseView.COURSE_NEW,courses);
                    }
                });
    }

    @Override
    public void request4CourseById(int id) {
        mainActivityApi.getCourseById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Course>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 2 is passed on both outcomes, and this course is not written to
                        // Realm.
                        courseView.dataIn(2,null);
                    }

                    @Override
                    public void onNext(Course course) {
                        // The single course is wrapped in a one-element list to fit the list-based
                        // dataIn.
                        List<Course> courses=new ArrayList<>(1);
                        courses.add(course);
                        courseView.dataIn(2,courses);
                    }
                });
    }

    @Override
    public void checkUserCourse(int courseId) {
        mainActivityApi.checkUserCourse(courseId)
                .throttleWithTimeout(1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCourse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        courseView.dataIn(-1);
                    }

                    @Override
                    public void onNext(UserCourse userCourse) {
                        // A null body yields -1, the same value onError passes; otherwise the
                        // status from the response is passed on.
                        int status=userCourse==null?-1:userCourse.getStatus();
                        courseView.dataIn(status);
                        Log.i("checkUserCourse",status+"");
                    }
                });
    }

    @Override
    public boolean saveHotCourse2db(List<Course> courses) {
        //转换 Course->HotCourse
        List<HotCourse> hotCourses=new ArrayList<>(courses.size());
        for(Course course:courses){
            HotCourse hotCourse=new HotCourse();
            hotCourse.setId(course.getId());
            hotCourses.add(hotCourse);
        }
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        try{
            // Clearing and copying share one transaction, so a committed table holds exactly this
            // list: old ids {1,2,3} and new courses [5,2] leave {5,2}. If the copy throws,
            // cancelling rolls the clear back too and the old list stays. An empty list empties
            // the table.
            realm.clear(HotCourse.class);
            realm.copyToRealmOrUpdate(hotCourses);
        }catch (RuntimeException e){
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.commitTransaction();
        realm.close();
        return true;
    }
    @Override
    public boolean saveNewCourse2db(List<Course> courses) {
        //转换 Course->NewCourse
        List<NewCourse> newCourses=new ArrayList<>(courses.size());
        for(Course course:courses){
            NewCourse newCourse=new NewCourse();
            newCourse.setId(course.getId());
            newCourses.add(newCourse);
        }
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        try{
            // As in saveHotCourse2db, the clear and the copy commit or roll back together, so a
            // committed NewCourse table equals the last saved list.
            realm.clear(NewCourse.class);
            realm.copyToRealmOrUpdate(newCourses);
        }catch (RuntimeException e){
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.commitTransaction();
        realm.close();
        return true;
    }

    @Override
    public List<Course> loadCoursesFromDB(int majorId) {
        Realm realm=Realm.getDefaultInstance();
        RealmResults<Course> courseResult=realm.where(Course.class)
                .equalTo("majorId", majorId)
                .findAllSorted("order",true);

        return RealmTransformer.realmResult2List(courseResult);
    }
    @Override
    public List<Course> loadHotCoursesFromDB() {
        Realm realm=Realm.getDefaultInstance();
        // Hot ids are read in result order, and each is resolved to the Course row with that id.
        // findFirst gives null when no such row exists, and that null is added to the list as it
        // is.
        RealmResults<HotCourse> hotCourseResults=realm.where(HotCourse.class).findAll();
        List<Course> courses=new ArrayList<>();
        for(HotCourse hotCourse:hotCourseResults){
            courses.add(realm.where(Course.class).equalTo("id",hotCourse.getId()).findFirst());
        }
        // Returns an empty list, not null, when no hot ids are stored.
        return courses;
    }
    @Override
    public List<Course> loadNewCoursesFromDB() {
        Realm realm=Realm.getDefaultInstance();
        RealmResults<NewCourse> newCourseResults=realm.where(NewCourse.class).findAll();
        List<Course> courses=new ArrayList<>();
        for(NewCourse newCourse:newCourseResults){
            // Resolved the same way as hot courses, so a NewCourse id without a Course row adds a
            // null entry.
            courses.add(realm.where(Course.class).equalTo("id",newCourse.getId()).findFirst());
        }
        return courses;
    }
    @Override
    public List<Course> loadCourseByIdFromDB(int courseId) {
        Realm realm=Realm.getDefaultInstance();
        // Matches by id and still sorts by order; the result is converted by RealmTransformer.
        RealmResults<Course> courseResult=realm.where(Course.class)
                .equalTo("id",courseId)
                .findAllSorted("order",true);
        return RealmTransformer.realmResult2List(courseResult);}

}
