/*
 * Feeds a RecyclerView with a header row, one row per favourite store and a footer row, and marks
 * the store whose id matches the last-selected store saved in preferences. afterInject opens the
 * database and queries the favourite stores, but it builds no rows. Rows are built only when
 * withHeaderStringResource runs, which also passes the header text resource into the header row
 * and refreshes the list. Each row's type picks its view class in onCreateItemView, and every
 * bound view is set to the screen width.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.SelectStoreViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.selectstore.BaseSelectStoreItemView;
import cz.braletix.akcniceny.view.selectstore.FooterItemView_;
import cz.braletix.akcniceny.view.selectstore.HeaderInfoBoxItemView_;
import cz.braletix.akcniceny.view.selectstore.StoreItemView_;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class SelectStoreAdapter extends BaseRecyclerViewAdapter<SelectStoreViewModel, BaseSelectStoreItemView> {

    @Pref
    Pref_ pref;

    @RootContext
    Context context;

    /**
     * Static, so one measured width is shared by every instance of this adapter; 0 means it has
     * not been measured yet.
     */
    private static int width = 0;
    /**
     * Live query result of favourite stores. It is read only when initItems rebuilds the rows, and
     * no change listener is registered here, so later edits appear only after the next rebuild.
     */
    private RealmResults<Store> stores;
    private Realm db;
    private int headerStringResource;

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
        stores = db.where(Store.class)
                .equalTo("isFavorite", true)
                .findAll();
    }

    /**
     * Must be called before the list shows anything, because afterInject fills no rows. It returns
     * this so calls can be chained.
     */
    public SelectStoreAdapter withHeaderStringResource(int headerStringResource) {
        this.headerStringResource = headerStringResource;
        notifyDataChanged();
        return this;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseSelectStoreItemView> holder, int position) {
        SelectStoreViewModel item = items.get(position);
        BaseSelectStoreItemView view = holder.getView();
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
    protected BaseSelectStoreItemView onCreateItemView(ViewGroup parent, int viewType) {
        BaseSelectStoreItemView result = null;
        // A view type with no case here leaves result null.
        switch (viewType) {
            case SelectStoreViewModel.ITEM_TYPE_HEADER:
                result = HeaderInfoBoxItemView_.build(context);
                break;
            case SelectStoreViewModel.ITEM_TYPE_ITEM:
                result = StoreItemView_.build(context);
                break;
            case SelectStoreViewModel.ITEM_TYPE_FOOTER:
                result = FooterItemView_.build(context);
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    private void initItems() {
        items = new ArrayList<>();
        // Read again on every rebuild, so the marked row follows the currently saved preference.
        long lastSelectedStoreId = pref.lastSelectedStore()
                .get();
        items.add(new SelectStoreViewModel(SelectStoreViewModel.ITEM_TYPE_HEADER)
                .withHeaderStringResource(headerStringResource));
        for (Store store : stores) {
            SelectStoreViewModel storeViewModel =
                    new SelectStoreViewModel(SelectStoreViewModel.ITEM_TYPE_ITEM)
                    .withItem(store);
            // Only an exact id match is marked. If no favourite store has that id, no row is
            // selected. With no favourite stores at all, the list is just the header and the
            // footer.
            if (store.getId() == lastSelectedStoreId) {
                storeViewModel.setSelected(true);
            }
            items.add(storeViewModel);
        }
        items.add(new SelectStoreViewModel(SelectStoreViewModel.ITEM_TYPE_FOOTER));
    }

    private void notifyDataChanged() {
        initItems();
        notifyDataSetChanged();
    }
}
