/*
 * Feeds a RecyclerView with brands whose distance is not negative, nearest first, behind a leading
 * search header row. afterInject opens the Realm and builds the first list. notifyDataChanged
 * re-queries with the current name filter, rebuilds the view models and moves the change listener
 * onto the new results, so database changes and filter calls end in the same rebuild. Attaching
 * re-registers that listener, and detaching drops it and closes the Realm.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.viewmodel.BrandNearbyViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.brandnearby.BaseBrandNearbyView;
import cz.braletix.akcniceny.view.brandnearby.BrandNearbyItem_;
import cz.braletix.akcniceny.view.brandnearby.SearchBrandItemView_;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BrandNearbyAdapter extends BaseRecyclerViewAdapter<BrandNearbyViewModel, BaseBrandNearbyView> {

    @RootContext
    Context context;

    /**
     * Live query results; only the latest instance carries the change listener that triggers
     * rebuilds.
     */
    private RealmResults<Brand> brands;
    private Realm db;
    private String filter;
    /**
     * Static, so every instance shares it: the display width is read on the first bind of any
     * instance and reused, and it stays 0 until then.
     */
    private static int width = 0;

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
        notifyDataChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing first keeps a second attach from stacking another listener on the same results.
        brands.removeAllChangeListeners();
        brands.addChangeListener(element -> notifyDataChanged());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            brands.removeAllChangeListeners();
            // Closes the Realm opened in afterInject; any exception while detaching is only
            // printed.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseBrandNearbyView> holder, int position) {
        BrandNearbyViewModel item = items.get(position);
        final BaseBrandNearbyView view = holder.getView();
        view.bind(item);
        if (width <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            width = windowManager.getDefaultDisplay().getWidth();
        }
        // Every row gets the display width measured once, with its height wrapping its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected BaseBrandNearbyView onCreateItemView(ViewGroup parent, int viewType) {
        BaseBrandNearbyView view = null;
        // The header type builds the search view and the item type builds the brand view; any
        // other type returns null.
        switch (viewType) {

            case BrandNearbyViewModel.ITEM_TYPE_ITEM:
                view = BrandNearbyItem_.build(context);
                break;

            case BrandNearbyViewModel.ITEM_TYPE_HEADER:
                view = SearchBrandItemView_.build(context);
                break;

        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * A null or empty filter drops the name condition on the next rebuild, so every brand with a
     * distance is listed.
     */
    public void filter(String filter) {
        this.filter = filter;
        notifyDataChanged();
    }

    private void initItems() {
        items = new ArrayList<>();
        // Position 0 is always the search header, which is handed this adapter so it can call
        // filter; brands follow in distance order.
        items.add(new BrandNearbyViewModel(BrandNearbyViewModel.ITEM_TYPE_HEADER)
                .withAdapter(this));
        for (final Brand brand : brands) {
            // Brands without any store are skipped, so the list can hold fewer brands than the
            // query returned.
            if (brand.getStores().size() !=0) {
                items.add(new BrandNearbyViewModel(BrandNearbyViewModel.ITEM_TYPE_ITEM)
                        .withItem(brand));
            }
        }
    }

    private void notifyDataChanged() {
        RealmQuery<Brand> brandRealmQuery = db
                .where(Brand.class);

        if (filter != null && filter.length() > 0) {
            // Case-insensitive substring match on brandName.
            brandRealmQuery.contains("brandName", filter, Case.INSENSITIVE);
        }
        // The old results lose their listener before they are replaced, so only the newest
        // results rebuild the list.
        if (brands != null) {
            brands.removeAllChangeListeners();
        }
        // Brands whose distance is below 0.0 are excluded, and the rest are sorted nearest first.
        brands = brandRealmQuery
                .greaterThanOrEqualTo("distance", 0.0)
                .findAllSorted("distance", Sort.ASCENDING);

        initItems();

        notifyDataSetChanged();
        brands.addChangeListener(element -> notifyDataChanged());

    }
}
