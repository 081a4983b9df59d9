/*
 * Base view for rows in the nearby-brand list. Subclasses implement bind to show a
 * BrandNearbyViewModel and keep it in item, which getItem returns.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.BrandNearbyViewModel;

public abstract class BaseBrandNearbyView extends FrameLayout {

    protected BrandNearbyViewModel item;

    public BaseBrandNearbyView(@NonNull Context context) {
        super(context);

        // Starts with a placeholder model of type -1, so getItem returns a non-null model even
        // before the first bind.
        item = new BrandNearbyViewModel(-1);
    }

    public abstract void bind(BrandNearbyViewModel item);

    public BrandNearbyViewModel getItem() {
        return this.item;
    }

}
