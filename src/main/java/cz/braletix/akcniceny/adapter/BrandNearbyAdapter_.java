/*
 * Builds BrandNearbyAdapter instances from a Context: it sets the injected context and then runs
 * afterInject, and rebind repeats both steps with a new context.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

public final class BrandNearbyAdapter_
        extends BrandNearbyAdapter {

    private Context context_;

    private BrandNearbyAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static BrandNearbyAdapter_ getInstance_(Context context) {
        return new BrandNearbyAdapter_(context);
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
