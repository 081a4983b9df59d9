// Stand-in for Realm: base class of the models. The model object itself is what the in-memory
// store keeps (no proxies or copies); the transient fields only record where it is stored.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {
    /** The store holding this object; null while unmanaged and after deletion. */
    transient RealmStore realm$store;

    /** Leaves the store and every stored RealmList; stored links to it become null. */
    public final void deleteFromRealm() {
        RealmStore store = realm$store;
        if (store == null) {
            throw new IllegalStateException("Object is not stored in a Realm or was already deleted.");
        }
        // No transaction is needed here; Realm throws IllegalStateException outside one.
        store.delete(Collections.singletonList(this));
    }
}
