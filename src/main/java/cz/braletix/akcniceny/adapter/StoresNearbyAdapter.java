/*
 * Lists one brand's stores ordered by distance, nearest first, under a search header row.
 * afterInject only opens the database. withBrandId runs the query and builds the rows, and it must
 * be called before the adapter is attached, because attaching adds a change listener to that
 * result. While attached, any change to the matching stores rebuilds all rows and refreshes the
 * list. The brand id is copied into the header row and into every store row.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.StoreNearbyItemViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.storenearby.BaseStoreNearbyItemView;
import cz.braletix.akcniceny.view.storenearby.SearchHeaderView_;
import cz.braletix.akcniceny.view.storenearby.StoreNearbyItemView_;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class StoresNearbyAdapter extends BaseRecyclerViewAdapter<StoreNearbyItemViewModel, BaseStoreNearbyItemView> {

    @RootContext
    Context context;

    @App
    Appl app;

    /**
     * Static, so the width is measured once and shared by every instance; 0 means not measured
     * yet.
     */
    private static int width = 0;
    private Realm db;
    private long brandId;
    private RealmResults<Store> stores;

    public StoresNearbyAdapter withBrandId(long brandId) {
        this.brandId = brandId;
        // Depends on db from afterInject. Stores with a negative distance are left out, and a
        // store at distance 0 is kept.
        stores = db.where(Store.class)
                .equalTo("brandId", brandId)
                .greaterThanOrEqualTo("distance", 0D)
                .findAllSorted("distance", Sort.ASCENDING);
        notifyDataChanged();
        return this;
    }

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Clearing first prevents a duplicate listener when the adapter is attached again.
        stores.removeAllChangeListeners();
        stores.addChangeListener(element -> notifyDataChanged());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        stores.removeAllChangeListeners();
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseStoreNearbyItemView> holder, int position) {
        StoreNearbyItemViewModel storeNearbyItem = items.get(position);
        BaseStoreNearbyItemView view = holder.getView();
        view.bind(storeNearbyItem);
        // Measured on the first bind from the default display, then reused for every later bind.
        if (width <= 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected BaseStoreNearbyItemView onCreateItemView(ViewGroup parent, int viewType) {
        BaseStoreNearbyItemView result = null;
        // A view type with no case here leaves result null.
        switch (viewType) {
            case StoreNearbyItemViewModel.ITEM_TYPE_HEADER:
                result = SearchHeaderView_.build(context);
                break;
            case StoreNearbyItemViewModel.ITEM_TYPE_ITEM:
                result = StoreNearbyItemView_.build(context);
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * With no matching store, the list holds only the header row.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.add(new StoreNearbyItemViewModel(StoreNearbyItemViewModel.ITEM_TYPE_HEADER)
                .withBrandId(brandId));
        for (Store store : stores) {
            items.add(new StoreNearbyItemViewModel(StoreNearbyItemViewModel.ITEM_TYPE_ITEM)
                    .withItem(store)
                    .withBrandId(brandId));
        }
    }

    private void notifyDataChanged() {
        initItems();
        notifyDataSetChanged();
    }
}
