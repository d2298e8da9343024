/*
 * Posts a comment on a part to the remote API and only logs the outcome; it holds no view, so
 * callers get no result back.
 */
package org.beltavio.wanmenmid.presenter;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.util.Map;

import org.beltavio.wanmenmid.api.MainActivityApi;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICommentPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter implements ICommentPresenter{

    MainActivityApi api= RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);

    @Override
    public void sendComment(int partId, String body) {
        // Request body with the two fields partId and body; the capacity of two matches the
        // entries put.
        Map<String,Object> map= new ArrayMap<>(2);
        map.put("partId",partId);
        map.put("body",body);
        // The network call runs on an IO thread and logging happens on the main thread; an error
        // with no message logs an empty string.
        api.sendComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sendComment",e.getMessage()==null?"":e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.e("sendComment",o.toString());

                    }
                });
    }
}
