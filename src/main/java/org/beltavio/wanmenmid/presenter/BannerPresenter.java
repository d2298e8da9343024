/*
 * Fetches the banner list from the remote API with RxJava, running the network call on an IO
 * thread and handling the result on the Android main thread. The banners are cached in the default
 * Realm and then passed to the view. On failure the view receives null, and loadFromDB reads the
 * cached banners back so the view can be filled without the network.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Banner;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IBannerPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.IBannerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerPresenter implements IBannerPresenter{

    /**
     * Retrofit-built client for the main API, created once per presenter instance.
     */
    MainActivityApi mainActivityApi= RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IBannerView bannerView;

    public BannerPresenter(IBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void request4Banners() {

        mainActivityApi.getBanners().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Banner>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        bannerView.dataIn(null);
                    }

                    @Override
                    public void onNext(List<Banner> banners) {
                        // The banners are stored before the view gets them, and the boolean result
                        // is ignored, so a failed save still shows the fetched banners.
                        save2db(banners);
                        bannerView.dataIn(banners);
                    }
                });

    }

    @Override
    public boolean save2db(List<Banner> banners) {
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        try{
            // This is an upsert: rows whose primary key already exists are overwritten, and the
            // rest are inserted. Only exceptions from this copy are caught, and they cancel the
            // transaction so nothing from the batch is kept.
            realm.copyToRealmOrUpdate(banners);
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
    public List<Banner> loadFromDB() {
        Realm realm=Realm.getDefaultInstance();
        RealmResults<Banner> bannerResult=realm.where(Banner.class).findAll();
        return RealmTransformer.realmResult2List(bannerResult);
    }


}
