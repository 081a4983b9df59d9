/*
 * Shows one favorite store in the guide list, with the brand logo and the address. Its remove icon
 * drops the store from the favorites. bind must run after AndroidAnnotations has inflated the
 * layout and injected the views, and the remove handler reads the model stored by the latest bind.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_guide_favorite_store_store_item)
public class FavoriteStoreView extends GuideFavoriteStoreItemView {
    @ViewById(R.id.storeLogo)
    ImageView storeLogo;
    @ViewById(R.id.storeAddress)
    TextView storeAddress;
    @ViewById(R.id.removeFromFavorites)
    ImageView removeFromFavorites;

    public FavoriteStoreView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(GuideFavoriteStoreItemViewModel item) {
        this.item = item;
        // The model's item must be a Store, and the logo comes from its brand, so a store without
        // a brand fails here.
        final Store store = (Store) item.item;

        Picasso.with(getContext())
                .load(store.getBrand().getBrandLogo())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .into(storeLogo);

        storeAddress.setText(store.getAddress());
    }

    /**
     * AndroidAnnotations attaches this method as the click handler of the removeFromFavorites
     * view. The call only updates favorites through StoreHelper; the row itself is not changed
     * here.
     */
    @Click(R.id.removeFromFavorites)
    public void removeFromFavoritesClicked() {
        Store store = (Store) item.item;
        StoreHelper.removeFavorite(store.getId());
    }
}
