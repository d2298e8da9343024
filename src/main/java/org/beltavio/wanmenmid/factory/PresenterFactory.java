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

    static PresenterFactory instance;

    private PresenterFactory() {

    }

    public static PresenterFactory getInstance() {
        if (instance == null) {
            instance = new PresenterFactory();
        }
        return instance;
    }

    public IUserPresenter getUserPresenter() {
        IUserPresenter userPresenter = new UserPresenter();
        return userPresenter;
    }

    public IThirdPartyPresenter getThirdPartyPresenter(Activity activity) {
        IThirdPartyPresenter thirdPartyPresenter = new ThirdPartyPresenter(activity);
        return thirdPartyPresenter;
    }

    public IGenresPresenter getGenresPresenter(IGenreView genreView) {
        IGenresPresenter genresPresenter = new GenresPresenter(genreView);
        return genresPresenter;
    }

    public IMajorPresenter getMajorPresenter(IMajorView majorView) {
        IMajorPresenter majorPresenter = new MajorPresenter(majorView);
        return majorPresenter;
    }

    public ICoursePresenter getCoursePresenter(ICourseView courseView) {
        ICoursePresenter coursePresenter = new CoursePresenter(courseView);
        return coursePresenter;
    }

    public IUserCoursePresenter getUserCoursePresenter(IUserCourseView userCourseView) {
        IUserCoursePresenter userCoursePresenter = new UserCoursePresenter(userCourseView);
        return userCoursePresenter;
    }

    public ITopicPresenter getTopicPresenter(ITopicView topicView) {
        ITopicPresenter topicPresenter = new TopicPresenter(topicView);
        return topicPresenter;
    }

    public IPartPresenter getPartPresenter(IPartView partView) {
        IPartPresenter partPresenter = new PartPresenter(partView);
        return partPresenter;
    }

    public IBannerPresenter getBannerPresenter(IBannerView bannerView) {
        IBannerPresenter slidePresenter = new BannerPresenter(bannerView);
        return slidePresenter;
    }

    public IBookPresenter getBookPresenter(IBookView bookView) {
        IBookPresenter bookPresenter = new BookPresenter(bookView);
        return bookPresenter;
    }

    public ICCPresenter getCCPresenter() {
        ICCPresenter ccPresenter = new CCPresenter();
        return ccPresenter;
    }

    public DownloadedCoursePresenter getDownloadedCoursePresenter() {
        DownloadedCoursePresenter downloadedCoursePresenter = new DownloadedCoursePresenter();
        return downloadedCoursePresenter;
    }

    public PayPresenter getPayPresenter(IPayView view){
        return new PayPresenter(view);
    }

    public OrderPresenter getOrderPresenter(IOrderView view){
        return new OrderPresenter(view);
    }
}
