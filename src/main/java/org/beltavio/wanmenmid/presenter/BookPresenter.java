/*
 * Fetches the books of one course from the remote API on an IO thread, caches them with the
 * inherited upsert save2db, and hands them to the view on the main thread. On failure the view
 * gets null. load reads the cached books of a course back from the default Realm by courseId,
 * without using the network.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Book;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IBookPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.IBookView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookPresenter extends BasePresenter implements IBookPresenter {


    MainActivityApi mainActivityApi= RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IBookView bookView;

    public BookPresenter(IBookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public void request4books(int courseId) {
        mainActivityApi.getBooksByCourseId(courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Book>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        bookView.dataIn(null);
                    }

                    @Override
                    public void onNext(List<Book> books) {
                        // The books are saved before display; a failed save is ignored and the
                        // view still receives the list.
                        save2db(books);
                        bookView.dataIn(books);
                    }
                });
    }

    @Override
    public List<Book> load(int courseId) {
        Realm realm=Realm.getDefaultInstance();
        // Only rows whose courseId field equals the argument match, so cached books of other
        // courses are left out.
        RealmResults<Book> bookResult=realm.where(Book.class).equalTo("courseId",courseId)
                .findAll();
        return RealmTransformer.realmResult2List(bookResult);
    }




}
