/*
 * Section title row in the favorite store guide list. bind copies the model's text into
 * headerText, which AndroidAnnotations injects after inflating the layout, so bind must run after
 * that.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_guide_favorite_store_section_header)
public class SectionHeaderView extends GuideFavoriteStoreItemView {
    @ViewById(R.id.headerText)
    TextView headerText;

    private GuideFavoriteStoreItemViewModel item;

    public SectionHeaderView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(GuideFavoriteStoreItemViewModel item) {
        this.item = item;
        // Throws if called with a null model, since the text is read directly from it.
        headerText.setText(item.text);
    }
}
