/*
 * Shows one nearby brand as a row with its logo, name and formatted distance. Tapping the row
 * posts a BrandNearbySelectedEvent carrying the brand's ID to the default EventBus. The ImageView
 * and TextView fields are filled from the item_brand_nearby_item layout through AndroidAnnotations
 * before bind is used.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.BrandNearbySelectedEvent;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.viewmodel.BrandNearbyViewModel;
import cz.braletix.akcniceny.view.StringHelper;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_brand_nearby_item)
public class BrandNearbyItem extends BaseBrandNearbyView {

    @ViewById(R.id.brandLogo)
    ImageView brandLogo;

    @ViewById(R.id.brandName)
    TextView brandName;

    @ViewById(R.id.distance)
    TextView distance;

    public BrandNearbyItem(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(BrandNearbyViewModel item) {
        // The model is stored even when it holds no brand, so getItem reflects the latest bind;
        // with a null brand, the views keep their previous content and the old click listener
        // stays in place.
        this.item = item;

        Brand brand = item.item;
        if (brand != null) {

            final String stringDistance = StringHelper.getDistance(getContext(), brand.getDistance());

            // Picasso loads the logo asynchronously and shows icon_placeholder both while loading
            // and if loading fails.
            Picasso.with(getContext())
                    .load(brand.getBrandLogo())
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(brandLogo);
            brandName.setText(brand.getBrandName());
            distance.setText(stringDistance);

            // The listener captures this brand, and each bind replaces the previous listener, so a
            // reused view posts the ID of the brand it currently shows.
            setOnClickListener(view -> {
                EventBus.getDefault().post(new BrandNearbySelectedEvent(brand.getId()));
            });

        }
    }

}
