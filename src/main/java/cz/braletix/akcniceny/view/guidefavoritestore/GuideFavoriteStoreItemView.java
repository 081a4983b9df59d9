/*
 * Common base for rows in the favorite store guide list. Each row keeps its last bound model and
 * exposes it through getItem.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;

public abstract class GuideFavoriteStoreItemView extends FrameLayout {
    /**
     * Both constructor values are -1, giving a placeholder model so that getItem is not null
     * before the first bind.
     */
    protected GuideFavoriteStoreItemViewModel item = new GuideFavoriteStoreItemViewModel(-1, -1);

    public GuideFavoriteStoreItemView(@NonNull Context context) {
        super(context);
    }

    public abstract void bind(GuideFavoriteStoreItemViewModel item);

    public GuideFavoriteStoreItemViewModel getItem() {
        return item;
    }
}
