// Stand-in for Realm: a query builder over the in-memory store. Conditions are ANDed; or() joins
// the previous and the next condition of the current group; groups nest. Field names may be
// dotted paths through links ("brand.id"); a path through a null link yields null, which never
// matches a comparison. Numbers compare numerically across int/long/float/double.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.BiPredicate;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Holds conditions as Java predicates that read fields by reflection, grouped on a stack for
 * beginGroup, or() and endGroup; findAll wraps them in results that filter the stored objects in
 * memory on each read, unlike Realm, which runs the query in its own database engine.
 */
public class RealmQuery<E> {
    private enum Kind { NUMBER, STRING, BOOLEAN, DATE, OTHER }

    private final RealmStore store;
    private final Class<E> cls;
    /** The objects the query filters: all stored objects of the class, or a result's members. */
    private final Supplier<List<E>> universe;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(RealmStore store, Class<E> cls, Supplier<List<E>> universe) {
        this.store = store;
        this.cls = cls;
        this.universe = universe;
        groups.push(new Group());
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String field, String value) { return equalTo(field, value, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return value == null ? equal(field, null) : text(field, value, casing, String::equals);
    }

    public RealmQuery<E> equalTo(String field, Long value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Integer value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Double value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return equal(field, value); }
    public RealmQuery<E> equalTo(String field, Date value) { return equal(field, value); }

    public RealmQuery<E> greaterThanOrEqualTo(String field, int value) { return range(field, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return range(field, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) { return range(field, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) { return range(field, value, c -> c >= 0); }

    public RealmQuery<E> lessThanOrEqualTo(String field, int value) { return range(field, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return range(field, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, double value) { return range(field, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) { return range(field, value, c -> c <= 0); }

    public RealmQuery<E> contains(String field, String value) { return contains(field, value, Case.SENSITIVE); }
    public RealmQuery<E> contains(String field, String value, Case casing) { return text(field, value, casing, String::contains); }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().pendingOr = true;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        return add(groups.pop().compile());
    }

    // ---- results ----

    /** Live results of the conditions added so far; later additions to this query don't affect them. */
    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        Predicate<Object> condition = groups.peek().compile();
        Supplier<List<E>> all = universe;
        return new RealmResults<>(store, cls, () -> all.get().stream().filter(condition).collect(Collectors.toList()));
    }

    /** The first match, or null. */
    public E findFirst() { List<E> found = findAll().snapshot(); return found.isEmpty() ? null : found.get(0); }
    public long count() { return findAll().size(); }
    public RealmResults<E> findAllSorted(String field, Sort sortOrder) { return findAll().sort(field, sortOrder); }
    public RealmResults<E> distinct(String field) { return findAll().distinct(field); }

    // ---- helpers ----

    private RealmQuery<E> equal(String field, Object value) {
        Field[] path = checkedPath(field, value == null ? null : kindOf(value.getClass()));
        return add(object -> {
            Object actual = RealmStore.value(object, path);
            return value == null ? actual == null : actual != null && RealmStore.compare(actual, value) == 0;
        });
    }

    private RealmQuery<E> range(String field, Object value, IntPredicate test) {
        Field[] path = checkedPath(field, kindOf(value.getClass()));
        return add(object -> {
            Object actual = RealmStore.value(object, path);
            return actual != null && test.test(RealmStore.compare(actual, value));
        });
    }

    private RealmQuery<E> text(String field, String value, Case casing, BiPredicate<String, String> test) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required for '" + field + "'");
        }
        Field[] path = checkedPath(field, Kind.STRING);
        boolean ignoreCase = casing == Case.INSENSITIVE;
        // Case.INSENSITIVE lowercases both sides with Locale.ROOT, so it folds letters outside
        // Latin-1 too, unlike Realm, where case-insensitive matching works only for Latin-1
        // characters.
        String expected = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        return add(object -> {
            String actual = (String) RealmStore.value(object, path);
            return actual != null && test.test(ignoreCase ? actual.toLowerCase(Locale.ROOT) : actual, expected);
        });
    }

    /** Resolves the field path and rejects values of another type, as Realm does. */
    private Field[] checkedPath(String field, Kind valueKind) {
        Field[] path = RealmStore.path(cls, field);
        Kind fieldKind = kindOf(path[path.length - 1].getType());
        if (valueKind != null && valueKind != fieldKind) {
            throw new IllegalArgumentException("Field '" + field + "': type mismatch, it is " + fieldKind + ", not " + valueKind);
        }
        return path;
    }

    private static Kind kindOf(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Kind.BOOLEAN;
        } else if ((type.isPrimitive() && type != char.class) || Number.class.isAssignableFrom(type)) {
            return Kind.NUMBER;
        } else if (type == String.class) {
            return Kind.STRING;
        } else if (Date.class.isAssignableFrom(type)) {
            return Kind.DATE;
        }
        return Kind.OTHER;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.peek().add(condition);
        return this;
    }

    /** One group level: an AND of terms, each term an OR of conditions joined by or(). */
    private static final class Group {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();
        boolean pendingOr;

        void add(Predicate<Object> condition) {
            if (pendingOr && !terms.isEmpty()) {
                terms.get(terms.size() - 1).add(condition);
            } else {
                terms.add(new ArrayList<>(Collections.singletonList(condition)));
            }
            pendingOr = false;
        }

        Predicate<Object> compile() {
            List<List<Predicate<Object>>> copy = new ArrayList<>();
            for (List<Predicate<Object>> term : terms) {
                copy.add(new ArrayList<>(term));
            }
            return object -> copy.stream().allMatch(term -> term.stream().anyMatch(c -> c.test(object)));
        }
    }
}
