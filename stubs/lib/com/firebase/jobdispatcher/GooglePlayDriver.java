// Stand-in for Firebase JobDispatcher's GooglePlayDriver. The real one hands jobs to Google Play services; here
// FirebaseJobDispatcher just records them.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    public GooglePlayDriver(Context context) {
    }
}
