package cz.braletix.akcniceny.adapter.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;
import cz.braletix.akcniceny.view.shoppingcart.BaseShoppingCartItemView;

/**
 * Divider for cart rows, indented for type 9900 rows that are not last in their section and full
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
            // Only the last row of a 9900 section gets a full-width divider, closing the section
            // visually.
            if (item.itemType == 9900
                    && item.indexInSection != item.itemsInSection - 1) {
                left = offset;
            }
            // Reaching a 9902 or 9903 row stops drawing for it and every later child, not just
            // that row.
            if (item.itemType == 9902 || item.itemType == 9903) {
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
