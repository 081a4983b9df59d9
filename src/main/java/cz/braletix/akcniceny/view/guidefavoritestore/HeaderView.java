/*
 * Static info box at the top of the favorite store guide list; all its content comes from its
 * layout.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_guide_favorite_store_header_infobox)
public class HeaderView extends GuideFavoriteStoreItemView {
    public HeaderView(@NonNull Context context) {
        super(context);
    }

    /**
     * Ignores the model entirely, so getItem keeps returning the base class placeholder.
     */
    @Override
    public void bind(GuideFavoriteStoreItemViewModel item) {
    }
}
