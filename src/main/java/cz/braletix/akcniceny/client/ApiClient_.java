/*
 * Lazily creates one ApiClient_ bound to the application context. It then injects preferences and
 * runs afterInject, which builds the HTTP client.
 */
package cz.braletix.akcniceny.client;

import android.content.Context;

import cz.braletix.akcniceny.Pref_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiClient_
        extends ApiClient {

    private static ApiClient_ instance_;
    private Context context_;

    private ApiClient_(Context context) {
        context_ = context;
    }

    public static ApiClient_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached during construction and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApiClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Pref must be assigned before afterInject, because rebuildClient reads the endpoint from
        // it.
        pref = new Pref_(context_);
        afterInject();
    }

}
