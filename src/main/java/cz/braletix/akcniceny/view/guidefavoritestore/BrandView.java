/*
 * Shows a store brand's logo in the favorite store guide. Tapping it opens the nearby stores
 * screen for that brand. AndroidAnnotations inflates the layout and injects brandLogo before bind
 * can use it.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.StoreNearbyActivity_;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_guide_favorite_store_brand_item)
public class BrandView extends GuideFavoriteStoreItemView {
    @ViewById(R.id.brandLogo)
    ImageView brandLogo;

    public BrandView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(GuideFavoriteStoreItemViewModel item) {
        this.item = item;
        // The model's item must be a Brand here; any other type makes this cast throw.
        final Brand brand = (Brand) item.item;
        Picasso.with(getContext())
                .load(brand.getBrandLogo())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .into(brandLogo);

        // The brand id is stored as a string but sent as a long extra "brand_id". Parsing happens
        // at tap time, so a non-numeric id throws only when the user taps.
        setOnClickListener(v -> StoreNearbyActivity_.intent(getContext())
                .extra("brand_id", Long.parseLong(brand.getId()))
                .start());
    }
}
