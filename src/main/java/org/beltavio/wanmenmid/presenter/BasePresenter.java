/*
 * Shared Realm helpers for the presenters. Two writers each store a list in one transaction on the
 * default Realm, commit or cancel it, close the Realm and report success. A converter turns query
 * results into a plain list.
 */
package org.beltavio.wanmenmid.presenter;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter {

    protected <T extends RealmObject> boolean save2db(List<T> datalist){
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        try{
            realm.copyToRealmOrUpdate(datalist);
        }catch (RuntimeException e){
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.commitTransaction();
        realm.close();
        return true;
    }
    protected <T extends RealmObject> boolean save2dbWithoutUpdate(List<T> datalist){
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        try{
            // Unlike save2db, this does not overwrite: for a class with a primary key, an existing
            // key makes the copy throw, so the whole batch is cancelled and false is returned.
            realm.copyToRealm(datalist);
        }catch (RuntimeException e){
            realm.cancelTransaction();
            realm.close();
            return false;
        }
        realm.commitTransaction();
        realm.close();
        return true;
    }
    protected  <T extends RealmObject> List<T> realmResult2List(RealmResults<T> realmResults){
        // The list stays null for null or empty results, so callers get null rather than an empty
        // list. For three results, the list has capacity three and holds the same objects in
        // result order.
        List<T> list=null;
        if(realmResults!=null&&realmResults.size()>0) {
            list = new ArrayList<>(realmResults.size());
            for(T t:realmResults){
                list.add(t);
            }
        }
        return list;
    }


}
