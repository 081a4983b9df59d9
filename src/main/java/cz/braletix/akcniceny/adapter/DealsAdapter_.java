/*
 * Builds DealsAdapter instances: it sets the application object and the context, then runs
 * afterInject. storeId is still unset, so withStoreId must follow. rebind repeats the setup with a
 * new context.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

import cz.braletix.akcniceny.Appl_;

public final class DealsAdapter_
        extends DealsAdapter {

    private Context context_;

    private DealsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static DealsAdapter_ getInstance_(Context context) {
        return new DealsAdapter_(context);
    }

    private void init_() {
        app = Appl_.getInstance();
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
