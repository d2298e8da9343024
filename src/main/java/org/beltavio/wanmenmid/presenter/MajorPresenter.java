/*
 * Loads the majors of one genre from the remote API, caches them in Realm, and shows them in the
 * view while driving its refresh indicator. request4MajorList turns the indicator on, writes the
 * response to Realm on the io thread through save2db, then on the main thread turns the indicator
 * off and passes either the list or an error toast to the view. loadMajorFromDB reads back what
 * save2db stored, filtered by genre, so it reflects earlier successful requests for that genre.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.IMajorView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MajorPresenter implements IMajorPresenter {

    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IMajorView majorView;

    public MajorPresenter(IMajorView majorView) {
        this.majorView = majorView;
    }

    @Override
    public void request4MajorList(int genreId) {
        // Turned on before the request starts; onError and onNext both turn it off, onCompleted
        // does not.
        majorView.setRefreshing(true);
        mainActivityApi.getMajors(genreId)
                //防抖动
                .throttleFirst(1000, TimeUnit.MICROSECONDS)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<List<Major>>() {
                    @Override
                    public void call(List<Major> majorList) {
                        // Placed after subscribeOn and before observeOn, so this Realm write runs
                        // on the io thread rather than the main thread; its boolean result is
                        // ignored and the list still reaches the view if the save failed.
                        save2db(majorList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Major>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        majorView.setRefreshing(false);
                        // Only a toast is shown; whatever list the view already holds is left as
                        // it was.
                        majorView.showShortToast(R.string.error_request);
                    }

                    @Override
                    public void onNext(List<Major> majors) {
                        majorView.setRefreshing(false);
                        majorView.dataIn(majors);
                    }
                });
    }


    @Override
    public boolean save2db(List<Major> majors) {
        // Each call opens its own default Realm instance and closes it on both the success and
        // failure paths, so no instance outlives the call.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate inserts new rows and overwrites rows with a matching primary key;
        // Realm throws if Major has no primary key, and any RuntimeException rolls the transaction
        // back and yields false.
        try {
            realm.copyToRealmOrUpdate(majors);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        // The commit sits outside the try, so only exceptions from the copy are turned into false.
        realm.commitTransaction();
        realm.close();
        return true;
    }

    /**
     * genreId is matched against each Major's genreId field. It is the same id that
     * request4MajorList sends.
     */
    @Override
    public List<Major> loadMajorFromDB(int genreId) {
        // Runs synchronously on the calling thread; a genre with no saved majors matches no rows.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Major> result = realm.where(Major.class).equalTo("genreId", genreId).findAll();
        return RealmTransformer.realmResult2List(result);
    }
}
