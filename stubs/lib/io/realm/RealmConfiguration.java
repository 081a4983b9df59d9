// Stand-in for Realm: a configuration. Each configuration object owns its own empty in-memory
// store, so every new configuration (e.g. one per test Application) starts with no data.
package io.realm;

public class RealmConfiguration {
    final RealmStore store = new RealmStore();
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Accepted and ignored, like deleteRealmIfMigrationNeeded (nothing to migrate). */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
