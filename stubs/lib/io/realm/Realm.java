// Stand-in for Realm: an instance handle on the in-memory store of a RealmConfiguration.
// Instances are cheap; close() only marks the handle, results and listeners stay live.
// Transactions hold the store's monitor; async transactions run synchronously, in call order.
package io.realm;

import android.content.Context;

import java.io.Closeable;

public class Realm implements Closeable {
    private final RealmStore store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = configuration.store;
    }

    /** Nothing to load in memory. */
    public static void init(Context context) {
    }

    /** A handle on the one store of this configuration object. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(store, cls, () -> store.all(cls));
    }

    /**
     * Runs the transaction holding the store's monitor, then notifies changed results. There is no
     * rollback: if it throws, the changes made so far stay and the exception propagates.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // Nested calls join the outer transaction; Realm throws IllegalStateException when a
        // transaction is already in progress.
        store.transaction(() -> transaction.execute(this));
    }

    /**
     * Runs the transaction at once on the calling thread. Like an async failure, an exception is
     * printed rather than thrown to the caller.
     */
    public void executeTransactionAsync(Transaction transaction) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Stores the object itself (and what it links to) and returns it; no copy is made. */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // No write transaction is needed here; Realm throws IllegalStateException when there is
        // none.
        store.store(object);
        return object;
    }

    /** Nothing to release; results and listeners keep working. */
    @Override
    public void close() {
    }
}
