// Stand-in for Realm: a configuration. Each configuration object owns its own empty in-memory
// store, so every new configuration (e.g. one per test Application) starts with no data.
package io.realm;

public class RealmConfiguration {
    final RealmStore store = new RealmStore();
    public static class Builder {
        /** Accepted and ignored, like deleteRealmIfMigrationNeeded: nothing is written to a file. */
        public Builder name(String name) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // Unlike Realm, configurations with the same name share no data.
            return new RealmConfiguration();
        }
    }
}
