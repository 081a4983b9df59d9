/*
 * Lists the stores of the brand given in the "brand_id" extra. A FindLocationEvent starts a
 * location lookup, and the resulting coordinates go with the brand id to UpdateStoresLocationJob
 * on the shared JobManager. StoresRefreshProgressEvent then sets the progress bar's visibility.
 * The annotated fields are filled by the StoreNearbyActivity_ subclass, which injects the extra,
 * the application and the adapter before the views exist, then calls afterViews once the layout is
 * set.
 */
package cz.braletix.akcniceny.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.StoresNearbyAdapter;
import cz.braletix.akcniceny.eventbus.ui.FindLocationEvent;
import cz.braletix.akcniceny.eventbus.ui.store.StoresRefreshProgressEvent;
import cz.braletix.akcniceny.job.brand.UpdateStoresLocationJob_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stores of one brand, nearest first; a tap on a store toggles it as favourite.
 */
@EActivity(R.layout.activity_store_nearby)
public class StoreNearbyActivity extends AppCompatActivity {

    @Extra("brand_id")
    long brandId;

    @App
    Appl app;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.progress)
    ProgressBar progress;
    @ViewById(R.id.stores)
    RecyclerView stores;

    @Bean
    StoresNearbyAdapter storesNearbyAdapter;

    @AfterViews
    public void afterViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText(R.string.store_nearby_title);
        stores.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is bound to the brand id here, after the subclass injected the extra in
        // init_.
        stores.setAdapter(storesNearbyAdapter.withBrandId(brandId));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only while the activity is started, so a FindLocationEvent sent
        // while it is stopped is not handled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "Closest stores": the device's last known position is handed to the distance job.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindLocation(FindLocationEvent e) {
        // Without the permission, the lookup stops after the request is made, and this call does
        // not resume once the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is tried first and the network provider is the fallback. Both are last known
        // positions, which may be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            Toast.makeText(this, R.string.store_nearby_location_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the job is queued; onStoresRefreshProgress can hide it again.
        progress.setVisibility(View.VISIBLE);
        app.getJobManager().addJobInBackground(UpdateStoresLocationJob_.getInstance_(this)
                .withBrandId(brandId)
                .withLatitude(location.getLatitude())
                .withLongitude(location.getLongitude()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoresRefreshProgress(StoresRefreshProgressEvent e) {
        progress.setVisibility(e.isInProgress ? View.VISIBLE : View.GONE);
    }
}
