/*
 * Row shown in the deal list when offline; its content comes entirely from its layout.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_deals_offline)
public class OfflineView extends BaseDealItemView {
    public OfflineView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(DealItemViewModel item) {
        // Only records the model, so getItem can report what this row stands for.
        this.item = item;
    }
}
