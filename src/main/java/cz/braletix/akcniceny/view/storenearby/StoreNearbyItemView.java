/*
 * Shows one nearby-store row. It binds a view model's store, shows the store's address, and colors
 * the row by the store's favorite state. Tapping the row passes the store id to
 * StoreHelper.toggleFavorite. The layout, the two child views and the two color fields are filled
 * in by AndroidAnnotations through StoreNearbyItemView_, so bind works only after that subclass
 * has inflated the layout.
 */
package cz.braletix.akcniceny.view.storenearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.StoreNearbyItemViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.item_store_nearby_store)
public class StoreNearbyItemView extends BaseStoreNearbyItemView {

    @ViewById(R.id.addedState)
    ImageView addedState;

    @ViewById(R.id.address)
    TextView address;

    /**
     * Both fields hold resolved ARGB color ints, not resource ids, so setTextColor can use them
     * directly.
     */
    @ColorRes(R.color.mainGray)
    int colorGray;
    @ColorRes(R.color.mainRed)
    int colorRed;

    private StoreNearbyItemViewModel item;

    public StoreNearbyItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(StoreNearbyItemViewModel item) {
        this.item = item;

        final Store store = item.item;

        address.setText(store.getAddress());

        // A favorite store gets a red remove icon and red text, and any other store gets a gray
        // plus icon and gray text; both branches set both values, so a recycled row never keeps
        // the last store's look.
        if (store.isFavorite()) {
            addedState.setImageResource(R.drawable.icon_remove_red);
            address.setTextColor(colorRed);
        } else {
            addedState.setImageResource(R.drawable.icon_plus_gray);
            address.setTextColor(colorGray);
        }

        // Each bind replaces the earlier listener, so a reused row always toggles the store it was
        // last bound to. The listener does not redraw the row itself; the new state appears only
        // when bind runs again.
        this.setOnClickListener(v -> StoreHelper.toggleFavorite(store.getId()));
    }
}
