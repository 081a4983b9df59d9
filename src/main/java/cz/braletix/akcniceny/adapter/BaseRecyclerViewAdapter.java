/*
 * Base adapter whose row count is the size of items and whose view holders wrap the row view from
 * onCreateItemView in a ViewWrapper.
 */
package cz.braletix.akcniceny.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cz.braletix.akcniceny.view.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of row models; subclasses build the row views and bind them.
 */
public abstract class BaseRecyclerViewAdapter<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    /**
     * Starts as an empty list, so getItemCount is 0 until a subclass fills it.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
