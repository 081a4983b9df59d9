// Stand-in for Realm: case sensitivity of string conditions in RealmQuery.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
