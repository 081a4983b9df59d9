/*
 * Draws a divider at the bottom of every visible RecyclerView child, indented by a fixed left
 * offset. Under the last visible child the line starts at x = 0 instead. Every line ends at the
 * parent's right padding.
 */
package cz.braletix.akcniceny.adapter.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StoresNearbyHorizontalOffsetDivider extends RecyclerView.ItemDecoration {

    private final Drawable drawable;
    private final int offset;

    public StoresNearbyHorizontalOffsetDivider(int offset, Drawable drawable) {
        this.offset = offset;
        this.drawable = drawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = offset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int drawHeight = drawable.getIntrinsicHeight();
            // Top is raised by the drawable's height so the line overlaps the child's bottom edge
            // plus its margin.
            int top = child.getBottom() + params.bottomMargin - drawHeight;
            int bottom = top + drawHeight;

            // Only the last visible child, not necessarily the last adapter item, gets the
            // full-width line; with 4 children, index 3 starts at 0.
            int adjustedLeft = i == childCount - 1 ? 0 : left;

            drawable.setBounds(adjustedLeft, top, right, bottom);
            drawable.draw(c);
        }
    }
}
