/*
 * Computes each tile's insets from its index within its section, so the insets of neighbouring
 * columns add up to spacing, and both outer edges get spacing too.
 */
package cz.braletix.akcniceny.adapter.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;
import cz.braletix.akcniceny.view.deal.BaseDealItemView;

/**
 * Even spacing around the deal tiles of a grid with the given number of columns; section rows get
 * none.
 */
public class DealsDivider extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columns;

    public DealsDivider(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every child must be a BaseDealItemView, or this cast throws.
        DealItemViewModel item = ((BaseDealItemView) view).getItem();
        if (item.itemType != DealItemViewModel.ITEM_TYPE_ITEM) {
            return;
        }
        // Example with spacing 12 and 3 columns: column 0 gets left 12 and right 4, column 1 gets
        // left 8 and right 8, and column 2 gets left 4 and right 12, so every gap is 12.
        int column = item.indexInSection % columns;
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        outRect.bottom = spacing;
    }
}
