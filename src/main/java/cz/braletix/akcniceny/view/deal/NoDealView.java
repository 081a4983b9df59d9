/*
 * Row shown when the deal list has no deals; its content comes entirely from its layout.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_deals_no_deals)
public class NoDealView extends BaseDealItemView {
    public NoDealView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(DealItemViewModel item) {
        // Only records the model, so getItem can report what this row stands for.
        this.item = item;
    }
}
