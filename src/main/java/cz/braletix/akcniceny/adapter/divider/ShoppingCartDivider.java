package cz.braletix.akcniceny.adapter.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;
import cz.braletix.akcniceny.view.shoppingcart.BaseShoppingCartItemView;

/**
 * Divider for cart rows, indented for deal rows that are not last in their section and full
 * width otherwise.
 */
public class ShoppingCartDivider extends RecyclerView.ItemDecoration {

    private final Drawable drawable;
    private final int offset;

    public ShoppingCartDivider(int offset, Drawable drawable) {
        this.offset = offset;
        this.drawable = drawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int left = 0;
            // Every child must be a BaseShoppingCartItemView, otherwise the cast throws.
            BaseShoppingCartItemView child = (BaseShoppingCartItemView) parent.getChildAt(i);
            ShoppingCartViewModel item = child.getItem();
            // Only the last row of the deals section gets a full-width divider, closing the
            // section visually.
            if (item.itemType == ShoppingCartViewModel.ITEM_TYPE_ITEM_DEAL
                    && item.indexInSection != item.itemsInSection - 1) {
                left = offset;
            }
            // Reaching the add-item or empty-cart row stops drawing for it and every later child,
            // not just that row.
            if (item.itemType == ShoppingCartViewModel.ITEM_TYPE_FOOTER_ADD_EXTRA_DEAL
                    || item.itemType == ShoppingCartViewModel.ITEM_TYPE_FOOTER_EMPTY_CART) {
                return;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int drawHeight = drawable.getIntrinsicHeight();
            // Divider bottom aligns with the child's bottom margin edge.
            int top = child.getBottom() + params.bottomMargin - drawHeight;
            int bottom = top + drawHeight;

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }
}
