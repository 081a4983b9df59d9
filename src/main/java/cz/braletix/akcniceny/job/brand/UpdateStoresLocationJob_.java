/*
 * Supplies UpdateStoresLocationJob's ApiClient from a Context. getInstance_ builds a new job on
 * every call, and rebind replaces the Context and obtains the client again through init_.
 */
package cz.braletix.akcniceny.job.brand;

import android.content.Context;

import cz.braletix.akcniceny.client.ApiClient_;

public final class UpdateStoresLocationJob_
    extends UpdateStoresLocationJob
{

    private Context context_;

    private UpdateStoresLocationJob_(Context context) {
        context_ = context;
        init_();
    }

    public static UpdateStoresLocationJob_ getInstance_(Context context) {
        return new UpdateStoresLocationJob_(context);
    }

    private void init_() {
        client = ApiClient_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
