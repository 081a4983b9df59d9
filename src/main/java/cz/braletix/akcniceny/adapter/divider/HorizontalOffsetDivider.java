/*
 * Draws a divider under the inner rows of a RecyclerView. Each line is indented by a fixed left
 * offset and ends at the parent's right padding. The first child and the last two visible children
 * get no line.
 */
package cz.braletix.akcniceny.adapter.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalOffsetDivider extends RecyclerView.ItemDecoration {

    private final Drawable drawable;
    private final int offset;

    public HorizontalOffsetDivider(int offset, Drawable drawable) {
        this.offset = offset;
        this.drawable = drawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = offset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // With three or fewer children no index falls in the drawn range, so nothing is drawn.
        if (childCount <= 3) {
            return;
        }

        // Skips index 0 and the last two children: with 6 children only indexes 1, 2 and 3 get a
        // line.
        for (int i = 1; i < childCount - 2; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int drawHeight = drawable.getIntrinsicHeight();
            // The line sits inside the child's bottom edge, shifted down by its bottom margin,
            // rather than below it.
            int top = child.getBottom() + params.bottomMargin - drawHeight;
            int bottom = top + drawHeight;

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }
}
