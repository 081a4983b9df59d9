/*
 * Supplies GetDealsJob's ApiClient from a Context. getInstance_ creates a fresh job each time, and
 * rebind replaces the Context and runs init_ again.
 */
package cz.braletix.akcniceny.job.deal;

import android.content.Context;

import cz.braletix.akcniceny.client.ApiClient_;

public final class GetDealsJob_
    extends GetDealsJob
{

    private Context context_;

    private GetDealsJob_(Context context) {
        context_ = context;
        init_();
    }

    public static GetDealsJob_ getInstance_(Context context) {
        return new GetDealsJob_(context);
    }

    private void init_() {
        client = ApiClient_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
