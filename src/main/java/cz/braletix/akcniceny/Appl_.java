/*
 * Stores itself as INSTANCE_ before Appl.onCreate runs, so getInstance returns null until then.
 */
package cz.braletix.akcniceny;

public final class Appl_
        extends Appl {

    private static Appl INSTANCE_;

    public static Appl getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }

}
