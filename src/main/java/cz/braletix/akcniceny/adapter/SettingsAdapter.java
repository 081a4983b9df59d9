/*
 * Lists the favourite stores, sorted by brand name, between a header row that uses the download
 * view and a footer row that uses the add-store view. afterInject queries the stores and builds
 * the rows straight away, so the adapter is filled as soon as it is created. While the adapter is
 * attached to a RecyclerView, a change listener on the live results rebuilds every row and
 * refreshes the whole list whenever the favourites change. Detaching removes that listener.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.SettingsViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.settings.BaseSettingsView;
import cz.braletix.akcniceny.view.settings.SettingsAddStoreView_;
import cz.braletix.akcniceny.view.settings.SettingsDownloadView_;
import cz.braletix.akcniceny.view.settings.SettingsStoreView_;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SettingsAdapter extends BaseRecyclerViewAdapter<SettingsViewModel, BaseSettingsView> {

    @RootContext
    Context context;

    /**
     * Static, so the width is measured once and shared by every instance; 0 means not measured
     * yet.
     */
    private static int width = 0;
    private Realm db;
    private RealmResults<Store> stores;

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
        stores = db.where(Store.class)
                .equalTo("isFavorite", true)
                .findAllSorted("brand.brandName", Sort.ASCENDING);
        notifyDataChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Clearing first keeps a second attach from registering a second listener, which would
        // rebuild the list twice for each change.
        stores.removeAllChangeListeners();
        stores.addChangeListener(element -> notifyDataChanged());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        stores.removeAllChangeListeners();
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseSettingsView> holder, int position) {
        SettingsViewModel item = items.get(position);
        BaseSettingsView view = holder.getView();
        view.bind(item);
        // Measured on the first bind from the default display, then reused for every later bind.
        if (width <= 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected BaseSettingsView onCreateItemView(ViewGroup parent, int viewType) {
        BaseSettingsView result = null;
        // A view type with no case here leaves result null.
        switch (viewType) {
            case SettingsViewModel.ITEM_TYPE_HEADER:
                result = SettingsDownloadView_.build(context);
                break;
            case SettingsViewModel.ITEM_TYPE_ITEM:
                result = SettingsStoreView_.build(context);
                break;
            case SettingsViewModel.ITEM_TYPE_FOOTER:
                result = SettingsAddStoreView_.build(context);
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * The order is header, then stores, then footer, matching the view types that onCreateItemView
     * expects. With no favourite stores, the list is just two rows.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.add(new SettingsViewModel(SettingsViewModel.ITEM_TYPE_HEADER));
        for (Store store : stores) {
            items.add(new SettingsViewModel(SettingsViewModel.ITEM_TYPE_ITEM).withItem(store));
        }
        items.add(new SettingsViewModel(SettingsViewModel.ITEM_TYPE_FOOTER));
    }

    /**
     * Rebuilds all rows, then refreshes the whole list rather than individual positions.
     */
    private void notifyDataChanged() {
        initItems();
        notifyDataSetChanged();
    }
}
