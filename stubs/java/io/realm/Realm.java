// Stand-in for Realm (io.realm.Realm, 0.8x API as the app calls it): an in-memory object store.
// getDefaultInstance works over the store of the configuration given to setDefaultConfiguration.
// Writes need a transaction (one thread at a time); cancelTransaction puts back which rows each table
// held at beginTransaction (not field values changed meanwhile). Objects read back are the stored
// instances, so setters called on them change the stored rows. A closed instance refuses further use.
package io.realm;

import java.util.List;

public final class Realm {

    private static volatile RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(configuration.store);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    /** Inserts copies of new objects; a row with the same @PrimaryKey value gets the object's field values. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkOpen();
        return store.upsert(objects);
    }

    /** Inserts copies; throws IllegalArgumentException if a @PrimaryKey value is already stored. */
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        return store.insert(objects);
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.clear(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }
}
