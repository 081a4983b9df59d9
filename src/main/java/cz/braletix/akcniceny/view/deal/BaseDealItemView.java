/*
 * Common base for rows in the deal list. Each row keeps the model it was last bound to, and
 * callers can read it back through getItem.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;

public abstract class BaseDealItemView extends FrameLayout {
    /**
     * Starts as a model with id -1, so getItem returns a placeholder rather than null before the
     * first bind.
     */
    protected DealItemViewModel item = new DealItemViewModel(-1);

    public BaseDealItemView(@NonNull Context context) {
        super(context);
    }

    public abstract void bind(DealItemViewModel item);

    public DealItemViewModel getItem() {
        return item;
    }
}
