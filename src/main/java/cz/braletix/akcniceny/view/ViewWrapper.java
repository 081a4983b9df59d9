package cz.braletix.akcniceny.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder that only carries the row view.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    /**
     * The row view keeps its own type, so adapters use getView() without casting itemView.
     */
    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
