/*
 * Lists the stores of one brand from the local Realm database, sorted by ascending stored
 * distance, and keeps those distances refreshed from the device location. The brand id arrives as
 * a fragment argument and is read after the views bind. It serves both as the string filter on the
 * Realm query and, parsed as a long, as the brand id of the background job queued on each location
 * fix. Location updates start 500 ms after setup, stop on pause and stop again after the first
 * fix. Store selections posted on the EventBus open the store detail screen, and the up arrow goes
 * back.
 */
package cz.braletix.akcniceny.fragment;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.akashandroid90.googlesupport.location.AppLocationSupportFragment;
import com.github.akashandroid90.googlesupport.location.GoogleSupportLocation;
import com.google.android.gms.common.ConnectionResult;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.BrandStoresNearbyFragmentAdapter;
import cz.braletix.akcniceny.adapter.divider.StoresNearbyHorizontalOffsetDivider;
import cz.braletix.akcniceny.eventbus.ui.BrandStoreNearbySelected;
import cz.braletix.akcniceny.job.brand.UpdateStoresLocationJob_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.Sort;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_brand_stores_nearby)
public class BrandStoresNearbyFragment extends AppLocationSupportFragment {


    /**
     * Argument key under which newInstance stores the brand id and afterViews reads it back.
     */
    public static final String ARG_BRAND_ID = "arg_brand_id";
    /**
     * Kept as the string from the arguments, or "-1" if absent; onLocationUpdate parses it, so a
     * non-numeric value would throw NumberFormatException there.
     */
    private String brandId;
    /**
     * Realm instance from RealmHelper; the store results shown by the adapter are queried through
     * it.
     */
    private Realm db;

    @App
    Appl app;

    @ViewById(R.id.stores)
    RecyclerView stores;

    private BrandStoresNearbyFragmentAdapter adapter;
    private StoresNearbyHorizontalOffsetDivider decor;
    private LinearLayoutManager layoutManager;

    public static BrandStoresNearbyFragment newInstance(String brandId) {
        return BrandStoresNearbyFragment_.builder().arg(ARG_BRAND_ID, brandId).build();
    }

    /**
     * brandId is read before anything else because the Realm query and the location job both
     * depend on it.
     */
    @AfterViews
    public void afterViews() {
        brandId = getArguments().getString(ARG_BRAND_ID, "-1");
        setUpActionBar();
        db = RealmHelper.getDb();

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // getDimension returns a float pixel value, and the cast truncates it, so for example
        // 12.75 becomes 12.
        int gridSpacingPx = (int) getContext().getResources().getDimension(R.dimen.recyclerPadding);
        decor = new StoresNearbyHorizontalOffsetDivider(gridSpacingPx, ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider_offset));

        // Filters on the linked field brand.id by string equality and sorts by the stored
        // distance, nearest first.
        adapter = new BrandStoresNearbyFragmentAdapter(getContext(), db.where(Store.class).equalTo("brand.id", brandId).findAllSorted("distance", Sort.ASCENDING));

        stores.setLayoutManager(layoutManager);
        stores.addItemDecoration(decor);

        // Starting updates is deferred 500 ms on the current thread's looper. The adapter is
        // attached below before that runs.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpdates();
            }
        }, 500L);

        stores.setAdapter(adapter);

    }

    /**
     * Registration is bounded by onStart and onStop, so store selections are only handled while
     * the fragment is started.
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
     * The home item is the up arrow enabled in setUpActionBar. It is consumed by returning true,
     * after acting as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
     * Stops updates before queuing work, so one fix per session triggers the job. For example,
     * brandId "12" and a fix at 50.08, 14.42 queue withBrandId(12) and those coordinates; the
     * default "-1" would pass -1.
     */
    public void onLocationUpdate(Location location) {
        try {
            stopUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }

        app.getJobManager().addJobInBackground(
                UpdateStoresLocationJob_.getInstance_(getContext())
                        .withBrandId(Long.parseLong(brandId))
                        .withLatitude(location.getLatitude())
                        .withLongitude(location.getLongitude()));

    }

    /**
     * Casts the host to MainActivity to swap in the detail screen for the selected store id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreSelected(BrandStoreNearbySelected e) {
        ((MainActivity) getActivity()).showFragment(StoreDetailFragment.newInstance(e.storeId));
    }


    /**
     * setHasOptionsMenu is needed so onOptionsItemSelected receives the home item. The up arrow is
     * enabled on whatever action bar the activity holds after the toolbar is installed.
     */
    private void setUpActionBar() {
        View root = getView();
        if (root != null) {
            Toolbar toolbar = root.findViewById(R.id.toolbar);
            TextView title = root.findViewById(R.id.title);
            final MainActivity activity = (MainActivity) getActivity();
            if (toolbar != null) {
                activity.setSupportActionBar(toolbar);
            }
            if (title != null) {
                activity.getSupportActionBar().setTitle("");
                title.setText(R.string.brand_nearby_title);
            }
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setHasOptionsMenu(true);
        }
    }
}
