/*
 * Base view for nearby-store rows: subclasses implement bind, and getItem returns whatever Store
 * they keep in item.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.database.brand.Store;

public abstract class BaseStoreNearbyView extends FrameLayout {

    /**
     * Unlike BaseBrandNearbyView, item starts null until a subclass sets it.
     */
    protected Store item;

    public BaseStoreNearbyView(@NonNull Context context) {
        super(context);
    }

    public abstract void bind(Store item);

    public Store getItem() {
        return item;
    }

}
