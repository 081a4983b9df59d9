// Stand-in for Firebase JobDispatcher's GooglePlayDriver: only holds the Context. The real one hands jobs to Google Play
// services; here FirebaseJobDispatcher just records them.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isAvailable() {
        return true;
    }
}
