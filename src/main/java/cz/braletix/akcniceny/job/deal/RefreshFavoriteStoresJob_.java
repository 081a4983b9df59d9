/*
 * Wires RefreshFavoriteStoresJob's dependencies from a Context. init_ creates the preferences
 * wrapper and obtains the ApiClient. It runs from the constructor and again from rebind whenever
 * the Context is replaced. getInstance_ returns a new job on every call.
 */
package cz.braletix.akcniceny.job.deal;

import android.content.Context;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.client.ApiClient_;

public final class RefreshFavoriteStoresJob_
    extends RefreshFavoriteStoresJob
{

    private Context context_;

    private RefreshFavoriteStoresJob_(Context context) {
        context_ = context;
        init_();
    }

    public static RefreshFavoriteStoresJob_ getInstance_(Context context) {
        return new RefreshFavoriteStoresJob_(context);
    }

    private void init_() {
        pref = new Pref_(context_);
        client = ApiClient_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
