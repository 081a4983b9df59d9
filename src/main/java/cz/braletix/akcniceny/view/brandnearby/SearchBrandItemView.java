/*
 * Search row at the top of the nearby-brand list. Each change to searchBarEditText passes the full
 * current text to the adapter taken from the bound model, and that adapter filters the list.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.BrandNearbyAdapter;
import cz.braletix.akcniceny.model.viewmodel.BrandNearbyViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.TextChange;

@EViewGroup(R.layout.item_brand_nearby_search)
public class SearchBrandItemView extends BaseBrandNearbyView {

    private BrandNearbyAdapter adapter;

    public SearchBrandItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(BrandNearbyViewModel item) {
        this.item = item;
        // bind must run with a model whose adapter field was set through withAdapter before any
        // text change happens, because editTextChanged calls adapter.filter without a null check.
        setAdapter(item.adapter);
    }

    public void setAdapter(BrandNearbyAdapter adapter) {
        this.adapter = adapter;
    }

    @TextChange(R.id.searchBarEditText)
    public void editTextChanged(TextView editText) {
        final String filter = editText.getText().toString();
        adapter.filter(filter);
    }

}
