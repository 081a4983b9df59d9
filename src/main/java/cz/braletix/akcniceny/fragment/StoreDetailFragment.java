/*
 * Shows one store, chosen by the id in its arguments: afterViews opens a Realm instance, queries
 * that store, and fills the toolbar, static map, address and a week of opening hours, then wires
 * the buttons. The favourite button's text and colour follow the live query through a change
 * listener, while clicks toggle the favourite, select the store and post ShowDealsSectionEvent, or
 * open its flyer. onDestroyView removes the listener and closes the Realm instance opened in
 * afterViews, so those two steps must stay paired.
 */
package cz.braletix.akcniceny.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.eventbus.ui.ShowDealsSectionEvent;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.StoreDetailMapView;
import cz.braletix.akcniceny.view.StringHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

/**
 * One store: its map, address, opening hours of the week, favourite state, deals and flyer.
 */
@EFragment(R.layout.fragment_store_detail)
public class StoreDetailFragment extends Fragment {

    /**
     * Key of the store id argument; newInstance stores it as a long and afterViews reads it back
     * with getLong.
     */
    public static final String ARG_STORE_ID = "arg_store_id";
    /**
     * Day names compared with today's dayFormatter output and passed to StringHelper.getOpen;
     * their order matches the hours and label arrays built in afterViews.
     */
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Pref
    Pref_ pref;
    @App
    Appl app;
    @ColorRes(R.color.mainRed)
    int red;
    @ColorRes(R.color.lightGray)
    int gray;

    @ViewById(R.id.map)
    StoreDetailMapView mapView;
    @ViewById(R.id.address)
    TextView address;
    @ViewById(R.id.addFavorite)
    Button addFavorite;
    @ViewById(R.id.showDealsLayout)
    ConstraintLayout showDealsLayout;
    @ViewById(R.id.showFlyersLayout)
    ConstraintLayout showFlyersLayout;
    @ViewById(R.id.monday)
    TextView monday;
    @ViewById(R.id.tuesday)
    TextView tuesday;
    @ViewById(R.id.wednesday)
    TextView wednesday;
    @ViewById(R.id.thursday)
    TextView thursday;
    @ViewById(R.id.friday)
    TextView friday;
    @ViewById(R.id.saturday)
    TextView saturday;
    @ViewById(R.id.sunday)
    TextView sunday;
    @ViewById(R.id.mondayLabel)
    TextView mondayLabel;
    @ViewById(R.id.tuesdayLabel)
    TextView tuesdayLabel;
    @ViewById(R.id.wednesdayLabel)
    TextView wednesdayLabel;
    @ViewById(R.id.thursdayLabel)
    TextView thursdayLabel;
    @ViewById(R.id.fridayLabel)
    TextView fridayLabel;
    @ViewById(R.id.saturdayLabel)
    TextView saturdayLabel;
    @ViewById(R.id.sundayLabel)
    TextView sundayLabel;

    /**
     * Opened in afterViews and closed in onDestroyView; storeResults can only be used while it is
     * open.
     */
    private Realm db;
    /**
     * Kept as a field so its change listener can be removed on destroy; as live results it refires
     * when the store's favourite flag changes.
     */
    private RealmResults<Store> storeResults;

    public static StoreDetailFragment newInstance(long storeId) {
        return StoreDetailFragment_.builder().arg(ARG_STORE_ID, storeId).build();
    }

    @AfterViews
    public void afterViews() {
        db = RealmHelper.getDb();
        storeResults = db.where(Store.class).equalTo("id", getArguments().getLong(ARG_STORE_ID)).findAll();
        // first throws when no store has the argument id, so the fragment needs an id of an
        // existing store.
        final Store store = storeResults.first();
        setToolbar(store);

        mapView.setLocation(store.getLatitude(), store.getLongitude());
        address.setText(store.getAddress());

        // Today's row is marked in red.
        TextView[] hours = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        TextView[] labels = {mondayLabel, tuesdayLabel, wednesdayLabel, thursdayLabel, fridayLabel, saturdayLabel, sundayLabel};
        // Example: if dayFormatter gives "Friday", index 4 matches and both friday and fridayLabel
        // turn red; a day text matching no entry marks no row.
        String today = StringHelper.dayFormatter.format(new Date());
        for (int i = 0; i < DAYS.length; i++) {
            hours[i].setText(StringHelper.getOpen(getContext(), store.getOpeningHours(), DAYS[i]));
            if (DAYS[i].equals(today)) {
                labels[i].setTextColor(red);
                hours[i].setTextColor(red);
            }
        }

        // Sets the button once now; the listener below keeps it in step whenever the favourite
        // flag changes, such as after the click toggle.
        showFavorite(store);
        storeResults.addChangeListener(stores -> showFavorite(stores.first()));
        addFavorite.setOnClickListener(v -> StoreHelper.toggleFavorite(store.getId()));
        showDealsLayout.setOnClickListener(v -> {
            // Saving the id first means lastSelectedStore already holds this store when
            // ShowDealsSectionEvent is posted.
            pref.lastSelectedStore().put(store.getId());
            EventBus.getDefault().post(new ShowDealsSectionEvent());
        });
        showFlyersLayout.setOnClickListener(v -> Appl.openFlyer(getContext(), store.getFlyerId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the close, since they belong to the Realm instance being
        // closed.
        storeResults.removeAllChangeListeners();
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setToolbar behaves as back.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A favourite store shows the remove text on gray; any other store shows the add text on red.
     */
    private void showFavorite(Store store) {
        addFavorite.setText(store.isFavorite() ? R.string.store_detail_remove_favorite : R.string.store_detail_add_favorite);
        addFavorite.setBackgroundColor(store.isFavorite() ? gray : red);
    }

    /**
     * Needs getView, so it only works from afterViews onward; setHasOptionsMenu lets
     * onOptionsItemSelected receive the up arrow.
     */
    private void setToolbar(Store store) {
        MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar(getView().findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle("");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) getView().findViewById(R.id.title)).setText(store.getBrand().getBrandName());
        setHasOptionsMenu(true);
    }
}
