/*
 * Shows a vertical list of nearby brands and turns each location fix into a background job that
 * updates store locations from the fix's latitude and longitude. Location updates start half a
 * second after the views are bound. They stop on pause and again as soon as a fix arrives. While
 * the fragment is started it listens on the default EventBus for brand selections and opens that
 * brand's nearby-store screen in the main activity. Google Play services problems are shown as a
 * resolution dialog when the user can fix them, otherwise as a toast.
 */
package cz.braletix.akcniceny.fragment;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.akashandroid90.googlesupport.location.AppLocationSupportFragment;
import com.github.akashandroid90.googlesupport.location.GoogleSupportLocation;
import com.google.android.gms.common.ConnectionResult;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.BrandNearbyAdapter;
import cz.braletix.akcniceny.eventbus.ui.BrandNearbySelectedEvent;
import cz.braletix.akcniceny.job.brand.UpdateStoresLocationJob_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_all_stores)
public class BrandNearbyFragment extends AppLocationSupportFragment {

    @App
    Appl app;

    @ViewById(R.id.brands)
    RecyclerView brands;

    @Bean
    BrandNearbyAdapter brandNearbyAdapter;


    public static BrandNearbyFragment newInstance() {
        return BrandNearbyFragment_.builder().build();
    }

    /**
     * Registration is paired with onStop, so brand selections are only delivered while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any exception from stopping updates is printed and swallowed, so pausing never fails because
     * of it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            stopUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the layout views are injected, which is why the RecyclerView can be configured
     * here.
     */
    @AfterViews
    public void afterViews() {
        setToolbar();
        brands.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A no-argument Handler posts to the current thread's looper. The adapter is set below
        // before the delayed startUpdates runs.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpdates();
            }
        }, 500L);
        brands.setAdapter(brandNearbyAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Assumes the host activity is a MainActivity; any other host would throw ClassCastException
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandSelected(BrandNearbySelectedEvent e) {
        ((MainActivity) getActivity()).showFragment(BrandStoresNearbyFragment.newInstance(e.brandId));
    }

    /**
     * Both location callbacks share one path, so a passive update and a requested current location
     * are treated the same.
     */
    @Override
    public void newLocation(Location location) {
        onLocationUpdate(location);
    }

    @Override
    public void myCurrentLocation(Location currentLocation) {
        onLocationUpdate(currentLocation);
    }

    @Override
    public void onActivityResultError(int resultCode, GoogleSupportLocation.ServiceError serviceError, @Nullable ConnectionResult connectionResult) {
        switch (serviceError) {
            default:
                break;
        }
    }

    /**
     * A null result shows nothing. Otherwise the user gets a resolution dialog, or a toast with
     * the error text when the error cannot be resolved.
     */
    @Override
    public void onServiceDialogCancel(DialogInterface dialog, @Nullable ConnectionResult connectionResult) {
        if (connectionResult != null) {
            if (getGoogleApiAvailability().isUserResolvableError(connectionResult.getErrorCode())) {
                showServiceErrorDialog(connectionResult);
            } else {
                Toast.makeText(getContext(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Updates are stopped first, so one started session yields one job. The job carries no brand
     * id, unlike BrandStoresNearbyFragment's. The location must be non-null because its
     * coordinates are read directly.
     */
    public void onLocationUpdate(Location location) {
        try {
            stopUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }

        app.getJobManager().addJobInBackground(
                UpdateStoresLocationJob_.getInstance_(getContext())
                        .withLatitude(location.getLatitude())
                        .withLongitude(location.getLongitude()));

    }

    /**
     * Does nothing until the fragment's view exists. The toolbar becomes the activity's action
     * bar, and its built-in title is blanked so that only the custom title TextView shows text.
     */
    private void setToolbar() {
        View root = getView();
        if (root != null) {
            MainActivity activity = (MainActivity) getActivity();
            Toolbar toolbar = root.findViewById(R.id.toolbar);
            TextView title = root.findViewById(R.id.title);


            if (toolbar != null) {
                activity.setSupportActionBar(toolbar);
            }
            if (title != null) {
                activity.getSupportActionBar().setTitle("");
                title.setText(getString(R.string.brand_nearby_title));
            }
        }
    }
}
