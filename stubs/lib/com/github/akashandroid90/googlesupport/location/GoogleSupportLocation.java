// Stand-in for akashandroid90's googlesupport GoogleSupportLocation: only the ServiceError kinds passed to
// AppLocationSupportFragment.onActivityResultError. Leaves out the library's location-request settings.
package com.github.akashandroid90.googlesupport.location;

public final class GoogleSupportLocation {
    private GoogleSupportLocation() {
    }

    public enum ServiceError {
        PLAY_SERVICE_NOT_AVAILABLE,
        RESOLUTION_FAILED,
        SETTINGS_NOT_SATISFIED,
        PERMISSION_DENIED
    }
}
