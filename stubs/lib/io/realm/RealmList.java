// Stand-in for Realm: a list of model objects. Unmanaged it is a plain list; once its owner is
// stored it is managed, and objects added to it are stored too. It is backed by a copy-on-write
// list, so other threads can read and iterate it (a snapshot) while a transaction changes it.
package io.realm;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final CopyOnWriteArrayList<E> items = new CopyOnWriteArrayList<>();
    /** The store of the owning object once that is stored, else null. */
    transient RealmStore store;

    public RealmList() {
    }

    @Override public E get(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
    @Override public void add(int index, E element) { items.add(index, attach(element)); }
    @Override public E set(int index, E element) { return items.set(index, attach(element)); }

    // Removing only unlinks; the objects stay stored (deleteFromRealm deletes them).
    @Override public E remove(int index) { return items.remove(index); }
    @Override public void clear() { items.clear(); }

    // Iterators walk a snapshot and cannot change the list.
    @Override public Iterator<E> iterator() { return items.iterator(); }
    /**
     * Removing through these iterators throws UnsupportedOperationException, unlike Realm's, whose
     * iterators support remove().
     */
    @Override public ListIterator<E> listIterator(int index) { return items.listIterator(index); }

    @Override
    @SuppressWarnings("unchecked")
    public E first() {
        Object[] snapshot = items.toArray();
        if (snapshot.length == 0) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return (E) snapshot[0];
    }

    /** Deletes every element from the store (with the links to them) and clears this list. */
    @Override
    public boolean deleteAllFromRealm() {
        Object[] snapshot = items.toArray();
        // Unmanaged, this only clears the list; Realm throws UnsupportedOperationException.
        if (store != null) {
            store.delete(Arrays.asList(snapshot));
        }
        items.clear();
        return snapshot.length > 0;
    }

    /** Used by the store when objects are deleted. */
    void removeAllIdentical(Set<Object> gone) {
        items.removeIf(gone::contains);
    }

    private E attach(E element) {
        if (element == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        RealmStore owner = store;
        if (owner != null) {
            owner.store(element);
        }
        return element;
    }
}
