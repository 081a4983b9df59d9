/*
 * Shows the stores of a brand from a Realm collection handed to the constructor, one row view per
 * store. The Realm-backed base class supplies the items through getItem. Each row is stretched to
 * the display width, which is read once and shared, with its height wrapping the content.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.BrandStoreNearbyItemViewModel;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.brandnearby.BaseStoreNearbyView;
import cz.braletix.akcniceny.view.brandnearby.StoreNearbyItem_;

import io.realm.OrderedRealmCollection;

public class BrandStoresNearbyFragmentAdapter extends BaseRealmRecyclerViewAdapter<BrandStoreNearbyItemViewModel, BaseStoreNearbyView> {

    /**
     * Static, so every instance shares it; the width is measured on the first bind and then
     * reused.
     */
    private static int width = 0;
    private final Context context;

    public BrandStoresNearbyFragmentAdapter(Context context, @Nullable OrderedRealmCollection data) {
        super(data, true);
        this.context = context;
    }

    @Override
    protected BaseStoreNearbyView onCreateItemView(ViewGroup parent, int viewType) {
        // There is only one row kind, so viewType is ignored.
        return StoreNearbyItem_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseStoreNearbyView> holder, int position) {
        Store item = getItem(position);

        BaseStoreNearbyView view = holder.getView();
        view.bind(item);
        if (width <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            width = windowManager.getDefaultDisplay().getWidth();
        }

        // Each row is set to the full display width, with a height that wraps its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
    }
}
