/*
 * Builds an InitJob with its preferences, API client and context filled in from a given context;
 * rebind swaps the context and fills all three again.
 */
package cz.braletix.akcniceny.job;

import android.content.Context;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.client.ApiClient_;

public final class InitJob_
    extends InitJob
{

    private Context context_;

    private InitJob_(Context context) {
        context_ = context;
        init_();
    }

    public static InitJob_ getInstance_(Context context) {
        // Each call returns a new job instance.
        return new InitJob_(context);
    }

    private void init_() {
        pref = new Pref_(context_);
        client = ApiClient_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
