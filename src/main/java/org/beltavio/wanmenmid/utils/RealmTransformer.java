/*
 * Copies Realm query results into a plain ArrayList sized to the result count.
 */
package org.beltavio.wanmenmid.utils;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmTransformer {

    public static <T extends RealmObject> List<T> realmResult2List(RealmResults<T> realmResults) {
        List<T> list = null;
        // Null or empty results return null rather than an empty list, so callers must check for
        // null.
        if (realmResults != null && realmResults.size() > 0) {
            list = new ArrayList<T>(realmResults.size());
            for (T o : realmResults) {
                list.add(o);
            }
        }
        return list;
    }
}
