// Stand-in for Realm: callback for RealmResults.addChangeListener, called after a committed
// transaction changed the results.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
