// Stand-in for Realm: live query results. Every read evaluates the query against the store as it
// is now (cached per store version outside transactions); iterators walk a snapshot. Listeners
// are called after a committed transaction only when the results' fingerprint changed, on the
// Looper of the thread that added them (directly when that thread has no Looper).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore store;
    private final Class<E> cls;
    private final Supplier<List<E>> source;
    private final List<Registration> listeners = new CopyOnWriteArrayList<>();
    // Guarded by the store's monitor:
    private List<E> cache;
    private long cacheVersion;
    private List<Object> lastFingerprint;

    RealmResults(RealmStore store, Class<E> cls, Supplier<List<E>> source) {
        this.store = store;
        this.cls = cls;
        this.source = source;
    }

    /** The current members, as an unmodifiable list. */
    List<E> snapshot() {
        // Any thread may read here; Realm throws IllegalStateException when results are used off
        // the thread that created them.
        synchronized (store) {
            boolean writing = store.inTransaction();
            if (cache != null && cacheVersion == store.version && !writing) {
                return cache;
            }
            List<E> result = Collections.unmodifiableList(source.get());
            if (!writing) {
                cache = result;
                cacheVersion = store.version;
            }
            return result;
        }
    }

    // Each read evaluates the results now; iterators walk that snapshot.
    @Override public E get(int index) { return snapshot().get(index); }
    @Override public int size() { return snapshot().size(); }
    @Override public Iterator<E> iterator() { return snapshot().iterator(); }
    @Override public ListIterator<E> listIterator(int index) { return snapshot().listIterator(index); }
    @Override public E first() { return nonEmpty().get(0); }


    /** Stable sort; nulls come first ascending and last descending. */
    public RealmResults<E> sort(String field, Sort sortOrder) {
        Field[] path = RealmStore.path(cls, field);
        Comparator<E> ascending = Comparator.comparing(member -> RealmStore.value(member, path), RealmStore::compare);
        Comparator<E> order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return derive(members -> members.stream().sorted(order).collect(Collectors.toList()));
    }

    /** Keeps the first member for each distinct value of the field, in the current order. */
    public RealmResults<E> distinct(String field) {
        Field[] path = RealmStore.path(cls, field);
        return derive(members -> {
            Set<Object> seen = new HashSet<>();
            return members.stream().filter(member -> seen.add(RealmStore.value(member, path))).collect(Collectors.toList());
        });
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> members = snapshot();
        // No write transaction is needed here; Realm throws IllegalStateException when there is
        // none.
        store.delete(members);
        return !members.isEmpty();
    }

    private List<E> nonEmpty() {
        List<E> members = snapshot();
        if (members.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return members;
    }

    private RealmResults<E> derive(UnaryOperator<List<E>> operation) {
        return new RealmResults<>(store, cls, () -> operation.apply(snapshot()));
    }

    // ---- change listeners ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        List<Runnable> calls = new ArrayList<>();
        synchronized (store) {
            // A change committed while no listener was registered (e.g. while they are being
            // replaced) is still reported.
            List<Object> fingerprint = store.fingerprint(snapshot());
            boolean missed = lastFingerprint != null && !fingerprint.equals(lastFingerprint);
            lastFingerprint = fingerprint;
            store.watch(this);
            listeners.add(new Registration(listener));
            if (missed) {
                queueCalls(calls);
            }
        }
        calls.forEach(Runnable::run);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.removeIf(registration -> registration.listener.equals(listener));
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Called by the store, monitor held, after a commit: queues calls if the results changed. */
    void collectCallsIfChanged(List<Runnable> calls) {
        List<Object> fingerprint = store.fingerprint(snapshot());
        if (fingerprint.equals(lastFingerprint)) {
            return;
        }
        lastFingerprint = fingerprint;
        queueCalls(calls);
    }

    /** One call per Looper, reaching the listeners registered when it runs. */
    private void queueCalls(List<Runnable> calls) {
        Set<Looper> loopers = new HashSet<>();
        for (Registration registration : listeners) {
            Looper looper = registration.looper;
            if (!loopers.add(looper)) {
                continue;
            }
            Runnable call = () -> {
                for (Registration current : listeners) {
                    if (current.looper == looper) {
                        current.listener.onChange(this);
                    }
                }
            };
            // Without a Looper the call runs directly; Realm refuses to add a listener on such a
            // thread with IllegalStateException.
            calls.add(looper == null ? call : () -> new Handler(looper).post(call));
        }
    }

    private final class Registration {
        final RealmChangeListener<RealmResults<E>> listener;
        final Looper looper = Looper.myLooper();

        Registration(RealmChangeListener<RealmResults<E>> listener) {
            this.listener = listener;
        }
    }
}
