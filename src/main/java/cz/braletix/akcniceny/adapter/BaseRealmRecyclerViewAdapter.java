/*
 * Base adapter over an OrderedRealmCollection that wraps each row view in a ViewWrapper. With
 * autoUpdate set, it redraws the whole list on every change to the live results. The change
 * listener is added on attach and removed on detach, so it lives only while a RecyclerView uses
 * the adapter.
 */
package cz.braletix.akcniceny.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cz.braletix.akcniceny.view.ViewWrapper;

import io.realm.OrderedRealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Adapter whose rows are the objects of a Realm collection; with autoUpdate it redraws whenever
 * live results change while it is attached.
 */
public abstract class BaseRealmRecyclerViewAdapter<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    private final boolean autoUpdate;
    /**
     * A single listener instance, so the same object can be removed on detach.
     */
    private final RealmChangeListener listener = element -> notifyDataSetChanged();
    @Nullable
    private OrderedRealmCollection data;

    public BaseRealmRecyclerViewAdapter(@Nullable OrderedRealmCollection data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only RealmResults get the listener. Any other collection type, or autoUpdate set to
        // false, is drawn as it is and not refreshed by this class.
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults) data).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults) data).removeChangeListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // A null collection gives an empty list.
        return data == null ? 0 : data.size();
    }

    @SuppressWarnings("unchecked")
    public <E> E getItem(int index) {
        // Returns null for a null collection. The cast is unchecked, so a wrong E fails only where
        // the value is used.
        return data == null ? null : (E) data.get(index);
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
