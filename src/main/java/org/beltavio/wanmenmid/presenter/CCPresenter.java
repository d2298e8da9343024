/*
 * Keeps the Realm table of download records for the CC video SDK in step with local media files
 * and with the in-memory download state. syncDataBaseEnter, on an IO thread, deletes records whose
 * media file is gone. syncDataBaseExit stops every downloader held in CCDownloaderMap and writes
 * the CCDownloadInfoMap records to Realm with an upsert. The query methods read the same table by
 * title or by whether status equals Downloader.FINISH, and getDefinitionMap asks the SDK for a
 * video's definitions through a Downloader that is not kept.
 */
package org.beltavio.wanmenmid.presenter;

import android.util.Log;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.service.CCDownloaderMap;
import org.beltavio.wanmenmid.utils.FileUtil;
import org.beltavio.wanmenmid.utils.RealmTransformer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CCPresenter extends BasePresenter implements ICCPresenter {


    @Override
    public void getDefinitionMap(String videoId, String userId, String apiKey, OnProcessDefinitionListener onProcessDefinitionListener) {
        // A new Downloader is created for each call and not stored anywhere; the result reaches
        // the caller only through the listener registered before the request is made.
        Downloader downloader = new Downloader(videoId, userId, apiKey);
        downloader.setOnProcessDefinitionListener(onProcessDefinitionListener);
        downloader.getDefinitionMap();
    }

    @Override
    public void syncDataBaseEnter() {
        //删除数据库中不存在于本地的文件数据
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // This runs on an IO thread because of the subscribeOn below, so loadAll opens the
                // default Realm on that thread.
                List<CCDownloadInfo> ccDownloadInfos=loadAll();
                Log.i("syncDataBaseEnter",(ccDownloadInfos==null?0:ccDownloadInfos.size())+"");
                // A null list is reported as zero records removed.
                if(ccDownloadInfos==null){
                    subscriber.onNext(0);
                }else{
                    int affectCount=0;
                    for(CCDownloadInfo ccDownloadInfo:ccDownloadInfos){
                        // Each record is checked by its title. If no media file exists for it, the
                        // first record with that title is deleted and counted. Example: five
                        // records with two missing files emit 2.
                        if(!FileUtil.isCCMediaFileExist(ccDownloadInfo.getTitle())){
                            removeDownloadInfo(ccDownloadInfo.getTitle());
                            affectCount++;
                        }
                    }
                    subscriber.onNext(affectCount);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("同步数据库与文件失败",e.getMessage()==null?"":e.getMessage());
                    }

                    @Override
                    public void onNext(Integer count) {
                        Log.i("同步数据库与文件完毕","从数据库删除了"+count+"个不存在于本地的文件数据");
                    }
                });
    }

    @Override
    public void syncDataBaseExit() {
        //销毁所有的数据下载内容
        //保存或更新数据库
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Downloaders are destroyed first; only after destroyAll returns is the in-memory
                // record list read and saved.
                CCDownloaderMap.getInstance().destroyAll();
                List<CCDownloadInfo> ccDownloadInfos=CCDownloadInfoMap.getInstance().getCcDownloadInfos();
                Log.i("syncDataBaseExit-内存中数量",""+ccDownloadInfos.size());
                for(CCDownloadInfo ccDownloadInfo:ccDownloadInfos){
                    Log.i("ccDownloadInfo 循环打印",ccDownloadInfo.getTitle());
                }
                // This saves through the save2db upsert, so records already stored under the same
                // primary key are overwritten with the in-memory state. The logged value is the
                // success flag.
                Log.i("syncDataBaseExit-save",""+saveDownloadInfo2DB(ccDownloadInfos));
                subscriber.onNext(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("同步内存到数据库失败",e.getMessage()==null?"":e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.i("同步内存到数据库完毕","CCPresenter.syncDataBaseExit()");
                    }
                });

    }

    @Override
    public List<CCDownloadInfo> loadAll() {
         Realm realm = Realm.getDefaultInstance();
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .findAll();
        return RealmTransformer.realmResult2List(ccDownloadInfoResult);

    }

    @Override
    public List<CCDownloadInfo> loadDownloadInfoFromDB(String title) {
        // Every record with this title is returned, so the list can hold several entries if titles
        // repeat.
        Realm realm=Realm.getDefaultInstance();
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .equalTo("title",title)
                .findAll();
        return RealmTransformer.realmResult2List(ccDownloadInfoResult);
    }

    @Override
    public List<CCDownloadInfo> loadAllDownloaded() {
        Realm realm=Realm.getDefaultInstance();
        // Returns the rows with status FINISH. loadAllDownloading takes every other status, so the
        // two lists together cover the table.
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .equalTo("status",Downloader.FINISH)
                .findAll();
        return RealmTransformer.realmResult2List(ccDownloadInfoResult);
    }

    @Override
    public List<CCDownloadInfo> loadAllDownloading() {
        Realm realm=Realm.getDefaultInstance();
        // The complement of loadAllDownloaded: every row whose status is not FINISH.
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .notEqualTo("status",Downloader.FINISH)
                .findAll();
        return RealmTransformer.realmResult2List(ccDownloadInfoResult);
    }

    @Override
    public boolean hasDownloadInfo(String title) {
        Realm realm=Realm.getDefaultInstance();
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .equalTo("title",title)
                .findAll();
        // The size is read before close because the results can no longer be read once their Realm
        // is closed.
        boolean has=ccDownloadInfoResult.size()>0;
        realm.close();
        return has;
    }

    @Override
    public boolean saveDownloadInfo2DB(List<CCDownloadInfo> ccDownloadInfos) {
        // Delegates to the inherited upsert, so it returns false if the copy throws and the
        // transaction is cancelled.
        return save2db(ccDownloadInfos);
    }

    @Override
    public boolean removeDownloadInfo(String title) {
        boolean removed=false;
        Realm realm=Realm.getDefaultInstance();
        RealmResults<CCDownloadInfo> ccDownloadInfoResult=realm.where(CCDownloadInfo.class)
                .equalTo("title",title)
                .findAll();
        // Only the first matching record is deleted, even when several share the title. The result
        // is true when one was removed and false when none matched.
        if(ccDownloadInfoResult.size()>0){
            realm.beginTransaction();
            // Deleting through the results is a write, so it must sit inside the transaction
            // opened just above.
            ccDownloadInfoResult.remove(0);
            realm.commitTransaction();
            removed=true;
        }
        realm.close();
        return removed;
    }


}
