/*
 * Abstract base for rows of the nearby-stores list: subclasses implement bind to take a view
 * model, and getItem returns the kept model, one built with -1 until a subclass assigns another.
 */
package cz.braletix.akcniceny.view.storenearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.StoreNearbyItemViewModel;

public abstract class BaseStoreNearbyItemView extends FrameLayout {

    protected StoreNearbyItemViewModel item = new StoreNearbyItemViewModel(-1);

    abstract public void bind(StoreNearbyItemViewModel item);

    public BaseStoreNearbyItemView(@NonNull Context context) {
        super(context);
    }

    public StoreNearbyItemViewModel getItem() {
        return item;
    }
}
