/*
 * Header of the nearby-stores list for one brand, with the brand logo, an address field and a
 * closest-stores button. Typed text is debounced, distances are reset, and the address is geocoded
 * off the main thread; the first result's coordinates go to a job queued with the brand id. A live
 * Realm query over the brand's stores with a non-negative distance then drives the info box,
 * divider and progress events. afterViews must run before bind, since it opens the Realm that
 * getData queries and sets the callback that editTextChanged feeds.
 */
package cz.braletix.akcniceny.view.storenearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.FindLocationEvent;
import cz.braletix.akcniceny.eventbus.ui.store.StoresRefreshProgressEvent;
import cz.braletix.akcniceny.job.brand.UpdateStoresLocationJob_;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.StoreNearbyItemViewModel;
import cz.braletix.akcniceny.util.RealmHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_store_nearby_header)
public class SearchHeaderView extends BaseStoreNearbyItemView {

    private GeoApiContext geoContext = new GeoApiContext()
            .setApiKey("YOUR_GOOGLE_MAPS_API_KEY");

    @App
    Appl app;

    /**
     * Opened in afterViews and closed when the view stops being visible.
     */
    private Realm db;
    /**
     * Kept so its change listener can be removed when a new brand is loaded.
     */
    private RealmResults<Store> storesQuery;

    @ViewById(R.id.brandLogo)
    ImageView brandLogo;

    @ViewById(R.id.closestStores)
    Button closestStores;

    @ViewById(R.id.closestStoresBox)
    ViewGroup closestStoresBox;

    @ViewById(R.id.infoBox)
    ViewGroup infoBox;

    @ViewById(R.id.divider)
    View divider;

    @ViewById(R.id.address)
    EditText address;

    private Brand brand;
    /**
     * -1 until bind or setBrandId supplies a brand.
     */
    private long brandId = -1;

    /**
     * Assigned when the Observable in afterViews is subscribed; null before that.
     */
    private Consumer<String> getGpsFromAddress;
    /**
     * Latest text of the address field, read by storesUpdated to decide whether to show the
     * closest-stores box.
     */
    private String previousSearch = "";

    public SearchHeaderView(@NonNull Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        infoBox.setVisibility(GONE);
        divider.setVisibility(GONE);
        closestStoresBox.setVisibility(VISIBLE);

        db = RealmHelper.getDb();

        // The create lambda runs inside subscribe, so getGpsFromAddress is assigned before
        // afterViews returns. debounce passes a value only after 400 ms without a newer one: four
        // letters typed 100 ms apart yield a single geocode of the full text.
        Observable.create((ObservableEmitter<String> emitter) -> {
            getGpsFromAddress = address -> emitter.onNext(address);
        })
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribe(address -> {
                    // Distances are reset before every lookup, empty text included.
                    StoreHelper.clearDistance();
                    getLocation(address);
                });
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (db == null) {
                db = RealmHelper.getDb();
            }
        } else {
            try {
                // db is null until afterViews; closing then throws, and the catch absorbs it.
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
        getData();
    }

    @Override
    public void bind(StoreNearbyItemViewModel item) {
        // Only the brand id is used; the model is not stored in item.
        setBrandId(item.brandId);
    }

    @Background
    public void getLocation(String address) {
        // Null and empty input are ignored: clearing the field only clears the distances.
        if (address != null && address.length() > 0) {
            // Progress starts here; getLocationFailed ends it, or storesUpdated once the query
            // results change.
            EventBus.getDefault().post(new StoresRefreshProgressEvent(true));

            // Blocking network call; awaitIgnoreError returns null on failure, which
            // locationReceived treats as not found. A key the client refuses (the placeholder)
            // throws before any request instead, and is treated the same.
            GeocodingResult[] results = null;
            try {
                results = GeocodingApi.geocode(geoContext, address)
                        .awaitIgnoreError();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            locationReceived(results);
        }
    }

    @UiThread
    public void locationReceived(GeocodingResult[] results) {
        if (results == null) {
            getLocationFailed();
        } else if (results.length == 0) {
            getLocationFailed();
        } else {
            LatLng location = results[0].geometry.location;

            if (location == null) {
                getLocationFailed();
            } else {
                // Progress stays on here; storesUpdated ends it when the store results next
                // change.
                app.getJobManager().addJobInBackground(
                        UpdateStoresLocationJob_
                                .getInstance_(getContext())
                                .withBrandId(brandId)
                                .withLatitude(location.lat)
                                .withLongitude(location.lng));
            }
        }
    }
    
    /**
     * Reached from locationReceived on the main thread, which the Toast needs.
     */
    public void getLocationFailed() {
        Toast.makeText(getContext(), R.string.store_nearby_address_not_found, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new StoresRefreshProgressEvent(false));
    }

    @TextChange(R.id.address)
    public void editTextChanged(TextView editText) {
        String input = editText.getText().toString();
        previousSearch = input;

        // Show/hide closest stores button
        if (input.length() > 0) {
            closestStoresBox.setVisibility(GONE);
        } else {
            closestStoresBox.setVisibility(VISIBLE);
            infoBox.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

        try {
            // accept is declared to throw Exception, and getGpsFromAddress is null before
            // afterViews; either case ends in the catch.
            getGpsFromAddress.accept(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.closestStores)
    public void onClosestStoresClicked() {
        // Finding the device location is left to whoever handles FindLocationEvent on the bus.
        EventBus.getDefault().post(new FindLocationEvent());

        // Hide keyboard
        if (address.hasFocus()){
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(address.getWindowToken(), 0);
        }
    }

    private void getData() {
        // The old results lose their listener before they are replaced.
        if (storesQuery != null) {
            storesQuery.removeAllChangeListeners();
        }
        // Brand ids are matched as strings, so brandId 42 is looked up as "42", while stores match
        // on the numeric brandId.
        brand = db.where(Brand.class)
                .equalTo("id", String.valueOf(brandId))
                .findFirst();

        // Stores with a negative distance are left out, so the info box appears only once some
        // store of the brand has a distance of 0 or more.
        storesQuery = db.where(Store.class)
                .equalTo("brandId", brandId)
                .greaterThanOrEqualTo("distance", 0.0)
                .findAll();
        // Called once directly, since the change listener reports only later changes.
        storesUpdated();

        storesQuery.addChangeListener(element -> storesUpdated());

        // If the brand is not in Realm, the logo view is left untouched.
        if (brand != null) {
            Picasso.with(getContext())
                    .load(brand.getBrandLogo())
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(brandLogo);
        }
    }

    private void storesUpdated() {
        // Every result change ends the progress indicator, whether or not a lookup started it.
        EventBus.getDefault().post(new StoresRefreshProgressEvent(false));

        if (previousSearch.isEmpty()) {
            closestStoresBox.setVisibility(VISIBLE);
        } else {
            closestStoresBox.setVisibility(GONE);
        }

        // Info box and divider show only while at least one matching store exists.
        if (storesQuery.size() == 0) {
            infoBox.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else {
            infoBox.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        }
    }
}
