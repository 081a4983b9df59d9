/*
 * Builds MultiStoreBrandAdapter instances from a Context: it sets the injected context and runs
 * afterInject, and rebind repeats both steps with a new context.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

public final class MultiStoreBrandAdapter_
        extends MultiStoreBrandAdapter {

    private Context context_;

    private MultiStoreBrandAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MultiStoreBrandAdapter_ getInstance_(Context context) {
        return new MultiStoreBrandAdapter_(context);
    }

    private void init_() {
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
