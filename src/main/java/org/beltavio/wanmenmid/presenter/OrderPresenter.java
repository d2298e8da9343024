/*
 * Fetches the ordered majors and the ordered courses from the user API and passes each list to the
 * view. The two requests are independent: each runs on the io scheduler, delivers on the main
 * thread, and reports failure by logging the error and passing null to its own view method.
 * Nothing is cached locally, so every call goes to the network.
 */
package org.beltavio.wanmenmid.presenter;

import android.util.Log;

import java.util.List;

import org.beltavio.wanmenmid.api.UserApi;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IOrderPresenter;
import org.beltavio.wanmenmid.view.IOrderView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc 订单处理
 */
public class OrderPresenter extends BasePresenter implements IOrderPresenter {
    /**
     * Created once per presenter; both requests go through it.
     */
    private UserApi userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
    private IOrderView orderView;

    public OrderPresenter(IOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void request4OrderMajors() {
        userApi.getOrderMajors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Major>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A Throwable's message may be null, so an empty string is logged in its
                        // place under the shared tag.
                        Log.e("request4orders", e.getMessage() == null ? "" : e.getMessage());
                        // Null signals failure to the view, as opposed to any list a successful
                        // call delivers.
                        orderView.dataOrderMajorIn(null);
                    }

                    @Override
                    public void onNext(List<Major> majors) {
                        orderView.dataOrderMajorIn(majors);
                    }
                });
    }

    @Override
    public void request4OrderCourses() {
        // Same flow as request4OrderMajors but for courses, ending in dataOrderCourseIn.
        userApi.getOrderCourse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("request4orders", e.getMessage() == null ? "" : e.getMessage());
                        // As with majors, null here means the request failed.
                        orderView.dataOrderCourseIn(null);
                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        orderView.dataOrderCourseIn(courses);
                    }
                });
    }
}
