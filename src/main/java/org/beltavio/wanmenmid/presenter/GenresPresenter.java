/*
 * Fetches the genre list from the remote API, stores each successful result in the local Realm
 * database, and hands it to the view. loadGenreList and loadMiddleSchoolGenre only query Realm on
 * the calling thread, so they see only what an earlier getGenres call saved.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Genre;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.IGenreView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc  专业大类展示
 */
public class GenresPresenter extends BasePresenter implements IGenresPresenter {

    /**
     * Retrofit service created once per presenter and used for every request it makes.
     */
    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);

    IGenreView genreView;

    public GenresPresenter(IGenreView genreView) {
        this.genreView = genreView;
    }

    @Override
    public void getGenres() {
        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // can be touched directly; throttleFirst passes the first list and drops any other emitted
        // within the next 1000 microseconds.
        mainActivityApi.getGenres()
                .throttleFirst(1000, TimeUnit.MICROSECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Genre>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null list is how the view learns the request failed; nothing is saved
                        // in that case.
                        genreView.dataIn(null);
                    }

                    // The inherited save2db runs here on the main thread, before the view receives
                    // the same list.
                    @Override
                    public void onNext(List<Genre> genres) {
                        //写入数据库
                        save2db(genres);
                        //传递数据
                        genreView.dataIn(genres);
                    }
                });
    }

    @Override
    public List<Genre> loadGenreList() {
        // Queries the default Realm instance of the calling thread; RealmTransformer converts the
        // results to a List before returning.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Genre> result = realm.where(Genre.class).findAll();
        return RealmTransformer.realmResult2List(result);
    }

    @Override
    public Genre loadMiddleSchoolGenre() {
        Realm realm = Realm.getDefaultInstance();
        // The lookup is fixed to the Genre whose id field equals 2.
        int mId = 2;
        RealmResults<Genre> result = realm.where(Genre.class).equalTo("id", mId).findAll();
        // Null when no Genre with id 2 is stored, for example before getGenres has succeeded once.
        List<Genre> genres = realmResult2List(result);
        return genres == null ? null : genres.get(0);
    }

}
