// Stand-in for akashandroid90's googlesupport AppLocationSupportFragment: a support Fragment that gets location fixes.
// Unlike the real one (Play services' fused provider and settings checks) fixes come from the platform LocationManager:
// startUpdates() asks for ACCESS_FINE_LOCATION when needed (and starts once it is granted), registers one
// LocationListener on the main looper with the enabled GPS/network providers (each fix -> newLocation) and then hands
// the newest last-known fix of those providers to myCurrentLocation. stopUpdates() removes the listener. No enabled
// provider -> onActivityResultError(RESULT_CANCELED, SETTINGS_NOT_SATISFIED, null); permission denied ->
// onActivityResultError(RESULT_CANCELED, PERMISSION_DENIED, null). Play services availability is not checked; only
// showServiceErrorDialog uses GoogleApiAvailability.
package com.github.akashandroid90.googlesupport.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public abstract class AppLocationSupportFragment extends Fragment {
    /** Request code of the permission request (16 bits, as support fragments require). */
    public static final int REQUEST_LOCATION_PERMISSION = 0x10C;
    /** Request code of the error-resolution dialog shown by showServiceErrorDialog. */
    public static final int REQUEST_RESOLVE_ERROR = 0x10D;

    private static final long MIN_TIME_MS = 5000L;
    private static final float MIN_DISTANCE_M = 10f;

    private LocationManager locationManager;
    private LocationListener listener;
    private ConnectionResult shownResult;

    public abstract void newLocation(Location location);

    public abstract void myCurrentLocation(Location currentLocation);

    public abstract void onActivityResultError(int resultCode, GoogleSupportLocation.ServiceError serviceError,
                                               @Nullable ConnectionResult connectionResult);

    public abstract void onServiceDialogCancel(DialogInterface dialog, @Nullable ConnectionResult connectionResult);

    /** Starts location updates (or asks for the permission first). Does nothing when the fragment is not attached. */
    public void startUpdates() {
        Context context = getContext();
        if (context == null || !isAdded()) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
            return;
        }
        stopUpdates();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            onActivityResultError(Activity.RESULT_CANCELED,
                    GoogleSupportLocation.ServiceError.PLAY_SERVICE_NOT_AVAILABLE, null);
            return;
        }
        List<String> providers = enabledProviders(locationManager);
        if (providers.isEmpty()) {
            onActivityResultError(Activity.RESULT_CANCELED,
                    GoogleSupportLocation.ServiceError.SETTINGS_NOT_SATISFIED, null);
            return;
        }
        final LocationListener current = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (listener == this && location != null) newLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listener = current;
        Location newest = null;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, current,
                        Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
            }
        } catch (SecurityException e) {
            stopUpdates();
            onActivityResultError(Activity.RESULT_CANCELED, GoogleSupportLocation.ServiceError.PERMISSION_DENIED, null);
            return;
        }
        // Registered first, so a stopUpdates() called from myCurrentLocation really stops the updates.
        if (newest != null && listener == current) myCurrentLocation(newest);
    }

    /** Removes the location listener; safe to call when updates were never started. */
    public void stopUpdates() {
        LocationListener old = listener;
        listener = null;
        if (old != null && locationManager != null) locationManager.removeUpdates(old);
    }

    public GoogleApiAvailability getGoogleApiAvailability() {
        return GoogleApiAvailability.getInstance();
    }

    /** Shows Play services' error dialog for the result's error code; cancelling it calls onServiceDialogCancel. */
    public void showServiceErrorDialog(@Nullable final ConnectionResult connectionResult) {
        if (connectionResult == null || getActivity() == null) return;
        shownResult = connectionResult;
        Dialog dialog = getGoogleApiAvailability().getErrorDialog(getActivity(), connectionResult.getErrorCode(),
                REQUEST_RESOLVE_ERROR, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onServiceDialogCancel(dialog, connectionResult);
                    }
                });
        if (dialog != null) dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else {
            onActivityResultError(Activity.RESULT_CANCELED, GoogleSupportLocation.ServiceError.PERMISSION_DENIED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_RESOLVE_ERROR) return;
        if (resultCode == Activity.RESULT_OK) {
            startUpdates();
        } else {
            onActivityResultError(resultCode, GoogleSupportLocation.ServiceError.RESOLUTION_FAILED, shownResult);
        }
    }

    private static List<String> enabledProviders(LocationManager manager) {
        List<String> enabled = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) enabled.add(provider);
            } catch (IllegalArgumentException ignored) {
                // unknown provider on this device
            }
        }
        return enabled;
    }
}
