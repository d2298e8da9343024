/*
 * Builds presenters: callers get the shared factory from getInstance and ask it for the presenter
 * they need. Each getter constructs a new presenter on every call, so nothing is cached and each
 * caller owns the instance it gets back. Most getters take the view interface the presenter is
 * built with. The user, CC and downloaded-course getters take nothing, and the third-party getter
 * takes an Activity. Most return presenter interfaces, but the downloaded-course, pay and order
 * getters return concrete classes, so their callers depend on the implementation.
 */
package org.beltavio.wanmenmid.factory;

import android.app.Activity;

import org.beltavio.wanmenmid.presenter.BannerPresenter;
import org.beltavio.wanmenmid.presenter.BookPresenter;
import org.beltavio.wanmenmid.presenter.CCPresenter;
import org.beltavio.wanmenmid.presenter.CoursePresenter;
import org.beltavio.wanmenmid.presenter.DownloadedCoursePresenter;
import org.beltavio.wanmenmid.presenter.GenresPresenter;
import org.beltavio.wanmenmid.presenter.MajorPresenter;
import org.beltavio.wanmenmid.presenter.OrderPresenter;
import org.beltavio.wanmenmid.presenter.PartPresenter;
import org.beltavio.wanmenmid.presenter.PayPresenter;
import org.beltavio.wanmenmid.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenmid.presenter.TopicPresenter;
import org.beltavio.wanmenmid.presenter.UserCoursePresenter;
import org.beltavio.wanmenmid.presenter.UserPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IBannerPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IBookPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IPartPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.ITopicPresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.view.IBannerView;
import org.beltavio.wanmenmid.view.IBookView;
import org.beltavio.wanmenmid.view.ICourseView;
import org.beltavio.wanmenmid.view.IGenreView;
import org.beltavio.wanmenmid.view.IMajorView;
import org.beltavio.wanmenmid.view.IOrderView;
import org.beltavio.wanmenmid.view.IPartView;
import org.beltavio.wanmenmid.view.IPayView;
import org.beltavio.wanmenmid.view.ITopicView;
import org.beltavio.wanmenmid.view.IUserCourseView;

public class PresenterFactory {

    /**
     * Stays null until the first getInstance call, and after that holds the factory that
     * getInstance returns.
     */
    static PresenterFactory instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private PresenterFactory() {

    }

    /**
     * The first call creates the factory; each later call returns that same object.
     */
    public static PresenterFactory getInstance() {
        if (instance == null) {
            instance = new PresenterFactory();
        }
        return instance;
    }

    public IUserPresenter getUserPresenter() {
        return new UserPresenter();
    }

    public IThirdPartyPresenter getThirdPartyPresenter(Activity activity) {
        return new ThirdPartyPresenter(activity);
    }

    /**
     * Like the other view-taking getters, this passes the given view to the new presenter's
     * constructor, so two calls with the same view still yield two separate presenters.
     */
    public IGenresPresenter getGenresPresenter(IGenreView genreView) {
        return new GenresPresenter(genreView);
    }

    public IMajorPresenter getMajorPresenter(IMajorView majorView) {
        return new MajorPresenter(majorView);
    }

    public ICoursePresenter getCoursePresenter(ICourseView courseView) {
        return new CoursePresenter(courseView);
    }

    public IUserCoursePresenter getUserCoursePresenter(IUserCourseView userCourseView) {
        return new UserCoursePresenter(userCourseView);
    }

    public ITopicPresenter getTopicPresenter(ITopicView topicView) {
        return new TopicPresenter(topicView);
    }

    public IPartPresenter getPartPresenter(IPartView partView) {
        return new PartPresenter(partView);
    }

    public IBannerPresenter getBannerPresenter(IBannerView bannerView) {
        return new BannerPresenter(bannerView);
    }

    public IBookPresenter getBookPresenter(IBookView bookView) {
        return new BookPresenter(bookView);
    }

    public ICCPresenter getCCPresenter() {
        return new CCPresenter();
    }

    public DownloadedCoursePresenter getDownloadedCoursePresenter() {
        return new DownloadedCoursePresenter();
    }

    public PayPresenter getPayPresenter(IPayView view){
        return new PayPresenter(view);
    }

    /**
     * Each call builds a new OrderPresenter for the given order view; keep the returned object if
     * later code must reach the same presenter.
     */
    public OrderPresenter getOrderPresenter(IOrderView view){
        return new OrderPresenter(view);
    }
}
