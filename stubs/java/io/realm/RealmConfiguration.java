// Stand-in for Realm's io.realm.RealmConfiguration: each build() makes a new, empty in-memory store.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    final Store store = new Store();

    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
