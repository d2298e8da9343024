package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.bean.Topic;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ITopicPresenter;
import org.beltavio.wanmenmid.utils.RealmTransformer;
import org.beltavio.wanmenmid.view.ITopicView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the topics of one course, caches them, and reads them back by courseId.
 */
public class TopicPresenter implements ITopicPresenter {

    MainActivityApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    ITopicView topicView;

    public TopicPresenter(ITopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void request4Topics(int courseId) {
        // The spinner is cleared in both onError and onNext.
        topicView.setRefreshing(true);
        api.getTopics(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Topic>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        topicView.setRefreshing(false);
                        // Null tells topicDataIn that the request failed.
                        topicView.topicDataIn(null);
                    }

                    @Override
                    public void onNext(List<Topic> topics) {
                        topicView.setRefreshing(false);
                        save2db(topics);
                        topicView.topicDataIn(topics);
                    }
                });
    }

    /**
     * Upserts by primary key in one transaction; a runtime failure cancels it and returns false.
     */
    @Override
    public boolean save2db(List<Topic> topics) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            realm.copyToRealmOrUpdate(topics);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.commitTransaction();
        realm.close();
        return true;
    }

    /**
     * Returns null when nothing is stored for this course.
     */
    @Override
    public List<Topic> loadTopicsFromDB(int courseId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Topic> result = realm.where(Topic.class).equalTo("courseId", courseId).findAll();
        return RealmTransformer.realmResult2List(result);
    }
}
