/*
 * Supplies GetDealsForStore's ApiClient from a Context. Each getInstance_ call returns a new job,
 * and rebind swaps the Context and runs init_ again.
 */
package cz.braletix.akcniceny.job.deal;

import android.content.Context;

import cz.braletix.akcniceny.client.ApiClient_;

public final class GetDealsForStore_
    extends GetDealsForStore
{

    private Context context_;

    private GetDealsForStore_(Context context) {
        context_ = context;
        init_();
    }

    public static GetDealsForStore_ getInstance_(Context context) {
        return new GetDealsForStore_(context);
    }

    private void init_() {
        client = ApiClient_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
