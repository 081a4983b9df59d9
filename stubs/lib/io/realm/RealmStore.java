// Stand-in for Realm: the in-memory store behind one RealmConfiguration. It keeps the model
// objects themselves per class, stores whole object graphs by walking fields with reflection,
// deletes objects together with the links to them, and after each committed transaction
// notifies the RealmResults listeners whose results changed (compared by fingerprint).
package io.realm;

import io.realm.annotations.Ignore;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RealmStore {
    /** How many links deep a change fingerprint looks from each member of a result. */
    private static final int FINGERPRINT_DEPTH = 3;
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Bumped on every commit and structural change; RealmResults cache per version. */
    long version;
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    private final List<WeakReference<RealmResults<?>>> watched = new ArrayList<>();
    private int transactionDepth;

    // All state is guarded by this object's monitor, held for a whole transaction, so readers on
    // other threads never see half of one.

    /** Runs work as a (possibly nested) transaction; the outermost one notifies changed results. */
    void transaction(Runnable work) {
        List<Runnable> calls = new ArrayList<>();
        try {
            synchronized (this) {
                transactionDepth++;
                version++;
                try {
                    work.run();
                } finally {
                    // Runs even when the work threw, so partial changes are kept and reported;
                    // Realm cancels a failed transaction instead.
                    if (--transactionDepth == 0) {
                        sweep();
                        version++;
                        collectListenerCalls(calls);
                    }
                }
            }
        } finally {
            calls.forEach(Runnable::run);
        }
    }

    boolean inTransaction() {
        return transactionDepth > 0 && Thread.holdsLock(this);
    }

    // ---- storing and deleting ----

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> cls) {
        List<RealmObject> list = objects.get(cls);
        return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
    }

    /** Stores the object and everything reachable from it that is not stored yet. */
    synchronized void store(Object object) {
        manage(object);
    }

    private void manage(Object object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realm$store == this) {
            return;
        }
        RealmObject realmObject = (RealmObject) object;
        realmObject.realm$store = this;
        objects.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(realmObject);
        version++;
        scan(realmObject);
    }

    /** Stores what a stored object links to; null RealmList fields become empty managed lists. */
    private void scan(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) value;
                if (list == null) {
                    list = new RealmList<>();
                    write(field, object, list);
                }
                list.store = this;
                for (Object element : list) {
                    manage(element);
                }
            } else {
                manage(value);
            }
        }
    }

    /** Catches links that setters pointed at new objects during the transaction. */
    private void sweep() {
        for (List<RealmObject> list : new ArrayList<>(objects.values())) {
            for (RealmObject object : new ArrayList<>(list)) {
                scan(object);
            }
        }
    }

    synchronized void delete(Collection<?> targets) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object target : targets) {
            if (target instanceof RealmObject && ((RealmObject) target).realm$store == this) {
                gone.add(target);
                ((RealmObject) target).realm$store = null;
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        version++;
        for (List<RealmObject> list : objects.values()) {
            list.removeIf(gone::contains);
        }
        for (List<RealmObject> list : objects.values()) {
            for (RealmObject object : list) {
                for (Field field : fields(object.getClass())) {
                    Object value = read(field, object);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeAllIdentical(gone);
                    } else if (value != null && gone.contains(value)) {
                        write(field, object, null);
                    }
                }
            }
        }
    }

    // ---- change notification ----

    /**
     * Called, monitor held, when a RealmResults gets a first listener. Only weakly held, so
     * results the app no longer references stop being checked (as in Realm).
     */
    void watch(RealmResults<?> results) {
        if (watched.stream().noneMatch(ref -> ref.get() == results)) {
            watched.add(new WeakReference<>(results));
        }
    }

    private void collectListenerCalls(List<Runnable> calls) {
        for (Iterator<WeakReference<RealmResults<?>>> it = watched.iterator(); it.hasNext(); ) {
            RealmResults<?> results = it.next().get();
            if (results == null || !results.hasListeners()) {
                it.remove();
            } else {
                results.collectCallsIfChanged(calls);
            }
        }
    }

    /**
     * Identity and field values of each member, following links and list members a few levels
     * deep; objects at the depth limit contribute only their identity.
     */
    List<Object> fingerprint(List<?> members) {
        List<Object> out = new ArrayList<>();
        for (Object member : members) {
            fingerprint(member, FINGERPRINT_DEPTH, out);
        }
        return out;
    }

    private void fingerprint(Object object, int depth, List<Object> out) {
        out.add(object == null ? null : System.identityHashCode(object));
        if (depth == 0 || !(object instanceof RealmObject)) {
            return;
        }
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                fingerprint(value, depth - 1, out);
            } else if (value instanceof RealmList) {
                List<?> list = new ArrayList<>((RealmList<?>) value);
                out.add("list:" + list.size());
                for (Object element : list) {
                    fingerprint(element, depth - 1, out);
                }
            } else {
                out.add(value instanceof Date ? (Object) ((Date) value).getTime() : value);
            }
        }
    }

    // ---- reflection helpers ----

    /** Persisted fields of a model class and its model superclasses. */
    static List<Field> fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isSynthetic() && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            return result;
        });
    }

    /** Resolves a dotted field path ("brand.id") to its chain of fields; checks it exists. */
    static Field[] path(Class<?> cls, String dotted) {
        String[] names = dotted.split("\\.", -1);
        Field[] chain = new Field[names.length];
        Class<?> current = cls;
        for (int i = 0; i < names.length; i++) {
            if (current == null) {
                throw new IllegalArgumentException("Invalid query path '" + dotted + "': '" + names[i - 1] + "' is not a link");
            }
            for (Field field : fields(current)) {
                if (field.getName().equals(names[i])) {
                    chain[i] = field;
                }
            }
            if (chain[i] == null) {
                throw new IllegalArgumentException("Invalid field name '" + names[i] + "' in " + current.getSimpleName());
            }
            Class<?> type = chain[i].getType();
            // A RealmList field ends the path here, unlike Realm, where a path can run through a
            // list ("items.name") and match any element.
            current = RealmObject.class.isAssignableFrom(type) ? type : null;
        }
        return chain;
    }

    /** The value at the end of a field chain, or null when a link on the way is null. */
    static Object value(Object object, Field[] chain) {
        for (Field field : chain) {
            if (object == null) {
                return null;
            }
            object = read(field, object);
        }
        return object;
    }

    /** Orders nulls first, numbers numerically across types, otherwise by natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        } else if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            return isIntegral(x) && isIntegral(y) ? Long.compare(x.longValue(), y.longValue())
                    : Double.compare(x.doubleValue() + 0.0, y.doubleValue() + 0.0); // + 0.0 turns -0.0 into 0.0
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
