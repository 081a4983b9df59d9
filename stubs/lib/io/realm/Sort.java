// Stand-in for Realm: sort order for RealmQuery.findAllSorted and RealmResults.sort.
package io.realm;

/**
 * Unlike Realm's Sort, this stub has no getValue().
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
