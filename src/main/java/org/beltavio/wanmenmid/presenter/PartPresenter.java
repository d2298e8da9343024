/*
 * Fetches the parts of a topic from the remote API, saves them to Realm and passes them to the
 * view. It also reads the saved parts of a topic back, either as a plain list or wrapped in an
 * Observable. Stored rows are filtered by their topicId field, the same id request4Parts sends, so
 * the database reads return what earlier successful requests saved.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Part;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IPartPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.IPartView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PartPresenter implements IPartPresenter {

    /**
     * Retrofit service created once per presenter.
     */
    MainActivityApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IPartView partView;

    public PartPresenter(IPartView partView) {
        this.partView = partView;
    }

    @Override
    public void request4Parts(int topicId) {
        api.getParts(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Part>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null tells the view the request failed; nothing is written to Realm.
                        partView.partDataIn(null);
                    }

                    @Override
                    public void onNext(List<Part> parts) {
                        // Runs in onNext, after observeOn, so the Realm write happens on the main
                        // thread before the view gets the list; a false result does not stop
                        // delivery.
                        save2db(parts);
                        partView.partDataIn(parts);
                    }
                });
    }

    @Override
    public boolean save2db(List<Part> parts) {
        // Opens a fresh default instance and closes it on both the success and failure paths.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            // Inserts new parts and overwrites those whose primary key already exists; any
            // RuntimeException cancels the transaction and returns false.
            realm.copyToRealmOrUpdate(parts);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        // Only exceptions from the copy are caught; the commit sits outside the try.
        realm.commitTransaction();
        realm.close();
        return true;
    }

    @Override
    public List<Part> loadPartsFromDB(int topicId) {
        // Synchronous query on the caller's thread.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Part> result = realm.where(Part.class).equalTo("topicId", topicId).findAll();
        return RealmTransformer.realmResult2List(result);
    }

    @Override
    public Observable<List<Part>> rxloadPartsFromDB(final int topicId) {
        // The query is deferred until subscription and then emits one list through onNext.
        return Observable.create(new Observable.OnSubscribe<List<Part>>() {
            @Override
            public void call(Subscriber<? super List<Part>> subscriber) {
                // subscribeOn(mainThread) makes this Realm instance and its results belong to the
                // main thread, where observers also receive the list; Realm objects may only be
                // used on the thread that opened them.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<Part> result = realm.where(Part.class).equalTo("topicId", topicId).findAll();
                List<Part> presentedList = RealmTransformer.realmResult2List(result);
                subscriber.onNext(presentedList);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread());
    }
}
