// Stand-in for Realm: the common list interface of RealmResults and RealmList.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /** First element; throws IndexOutOfBoundsException when empty. */
    E first();

    /** Deletes every element from its store, as RealmObject.deleteFromRealm does. */
    boolean deleteAllFromRealm();
}
