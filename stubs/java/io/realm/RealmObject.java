// Stand-in for Realm's io.realm.RealmObject: the base class of the stored beans (no members are called on it).
package io.realm;

public abstract class RealmObject {
}
