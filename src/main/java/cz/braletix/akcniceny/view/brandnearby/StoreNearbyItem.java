/*
 * Shows one nearby store with its brand name, address, distance and today's opening hours. Tapping
 * it posts BrandStoreNearbySelected with the store's ID to the default EventBus. The TextViews
 * come from item_brand_store_nearby_item, and app is injected before bind is used.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.BrandStoreNearbySelected;
import cz.braletix.akcniceny.model.database.brand.OpeningHours;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.view.StringHelper;

import io.realm.RealmList;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_brand_store_nearby_item)
public class StoreNearbyItem extends BaseStoreNearbyView {

    @ViewById(R.id.brandTitle)
    TextView brandTitle;

    @ViewById(R.id.address)
    TextView address;

    @ViewById(R.id.openingHours)
    TextView openingHours;

    @ViewById(R.id.distance)
    TextView distance;

    @App
    Appl app;

    public StoreNearbyItem(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(Store item) {
        // The store is saved in item before the null check, so after binding null getItem returns
        // null while the views keep their old text.
        this.item = item;

        Store store = item;
        if (store != null) {

            final String stringDistance = StringHelper.getDistance(getContext(), store.getDistance());

            // getBrand() is dereferenced without a check, so every store bound here must have a
            // brand.
            brandTitle.setText(store.getBrand().getBrandName());
            address.setText(store.getAddress());
            distance.setText(stringDistance);

            RealmList<OpeningHours> openingHours = store.getOpeningHours();

            // An empty list clears the text. A list with no entry for today also ends up as empty
            // text, because getTodayOpen returns the empty string when no day matches.
            if (openingHours.size() > 0) {
                String openingHoursString = StringHelper.getTodayOpen(getContext(), openingHours);
                this.openingHours.setText(openingHoursString);
            }
            else {
                this.openingHours.setText("");
            }

            // The listener reads this.item when the click happens, so it posts the ID of the most
            // recently bound store.
            setOnClickListener(view -> {
                EventBus.getDefault().post(new BrandStoreNearbySelected(this.item.getId()));
            });

        }
    }

}
