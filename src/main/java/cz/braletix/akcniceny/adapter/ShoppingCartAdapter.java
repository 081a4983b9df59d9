/*
 * Shows one store's shopping cart in two sections, regular deals and then extra deals, followed by
 * an add-extra-deal footer and an empty-cart footer. withStoreId runs both cart queries for that
 * store at the current time and builds the rows. It must run before the adapter is attached,
 * because attaching puts change listeners on those two query results. A change to either result
 * rebuilds every row and refreshes the list, and detaching removes the listeners. Each deal row
 * carries its index within its section and the size of that section.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.shoppingcart.BaseShoppingCartItemView;
import cz.braletix.akcniceny.view.shoppingcart.EmptyCartItemView_;
import cz.braletix.akcniceny.view.shoppingcart.NoItemView_;
import cz.braletix.akcniceny.view.shoppingcart.ShopDealAddExtraItemView_;
import cz.braletix.akcniceny.view.shoppingcart.ShopDealExtraItemView_;
import cz.braletix.akcniceny.view.shoppingcart.ShopDealItemView_;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShoppingCartAdapter extends BaseRecyclerViewAdapter<ShoppingCartViewModel, BaseShoppingCartItemView> {

    @RootContext
    Context context;

    /**
     * Static, so the width is measured once and shared by every instance; 0 means not measured
     * yet.
     */
    private static int width = 0;
    /**
     * Passed to both footer rows so they act on this store's cart.
     */
    private long storeId;
    /**
     * Live result for the regular-deal section; it stays null until withStoreId runs.
     */
    private RealmResults<ShoppingCartItem> deals;
    private RealmResults<ShoppingCartItem> extraDeals;
    private Realm db;

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
    }

    public ShoppingCartAdapter withStoreId(long storeId) {
        this.storeId = storeId;
        // One instant is used for both queries, so both sections are filtered against the same
        // time.
        Date now = new Date();
        deals = ShoppingCartHelper.getShoppingCartItemsQuery(db, storeId, now)
                .findAll();
        extraDeals = ShoppingCartHelper.getShoppingCartExtraItemsQuery(db, storeId, now)
                .findAll();
        notifyDataChanged();
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        addListeners();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        removeListeners();
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseShoppingCartItemView> holder, int position) {
        ShoppingCartViewModel item = items.get(position);
        BaseShoppingCartItemView view = holder.getView();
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
    protected BaseShoppingCartItemView onCreateItemView(ViewGroup parent, int viewType) {
        BaseShoppingCartItemView result = null;
        // A view type with no case here leaves result null.
        switch (viewType) {
            case ShoppingCartViewModel.ITEM_TYPE_ITEM_DEAL:
                result = ShopDealItemView_.build(context);
                break;
            case ShoppingCartViewModel.ITEM_TYPE_ITEM_EXTRA_DEAL:
                result = ShopDealExtraItemView_.build(context);
                break;
            case ShoppingCartViewModel.ITEM_TYPE_FOOTER_ADD_EXTRA_DEAL:
                result = ShopDealAddExtraItemView_.build(context);
                break;
            case ShoppingCartViewModel.ITEM_TYPE_FOOTER_NO_ITEM:
                result = NoItemView_.build(context);
                break;
            case ShoppingCartViewModel.ITEM_TYPE_FOOTER_EMPTY_CART:
                result = EmptyCartItemView_.build(context);
                break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * Example: with 2 deals and 1 extra deal, the rows are deal 0 of 2, deal 1 of 2, extra 0 of 1,
     * then the add-extra footer and the empty-cart footer. With neither kind, the rows are no-item
     * 0 of 1 and then the two footers.
     */
    private void initItems() {
        items = new ArrayList<>();
        int i;
        // The size is taken once, so every row in the section reports the same section size.
        int n = deals.size();
        i = 0;
        for (ShoppingCartItem deal : deals) {
            items.add(new ShoppingCartViewModel(ShoppingCartViewModel.ITEM_TYPE_ITEM_DEAL)
                    .withItem(deal)
                    .withIndexInSection(i++)
                    .withItemsInSection(n));
        }
        // With no deals, a no-item placeholder row takes the place of the section and counts
        // as a section of size 1.
        if (i == 0) { //no items
            items.add(new ShoppingCartViewModel(ShoppingCartViewModel.ITEM_TYPE_FOOTER_NO_ITEM)
                    .withIndexInSection(i++)
                    .withItemsInSection(1));

        }
        // The counter is reset so extra deals are indexed from 0 within their own section. An
        // empty extra section adds no placeholder row.
        n = extraDeals.size();
        i = 0;
        for (ShoppingCartItem deal : extraDeals) {
            items.add(new ShoppingCartViewModel(ShoppingCartViewModel.ITEM_TYPE_ITEM_EXTRA_DEAL)
                    .withItem(deal)
                    .withIndexInSection(i++)
                    .withItemsInSection(n));
        }
        // Both footers are always appended, whatever the sections hold.
        items.add(new ShoppingCartViewModel(ShoppingCartViewModel.ITEM_TYPE_FOOTER_ADD_EXTRA_DEAL)
                .withStoreId(storeId));
        items.add(new ShoppingCartViewModel(ShoppingCartViewModel.ITEM_TYPE_FOOTER_EMPTY_CART)
                .withStoreId(storeId));
    }

    private void notifyDataChanged() {
        initItems();
        notifyDataSetChanged();
    }

    private void addListeners() {
        // Removing first means repeated attaches leave one listener per result instead of stacking
        // them.
        removeListeners();

        // A change to either result rebuilds both sections, since the rows are built as one list.
        deals.addChangeListener(element -> notifyDataChanged());
        extraDeals.addChangeListener(element -> notifyDataChanged());
    }

    private void removeListeners() {
        deals.removeAllChangeListeners();
        extraDeals.removeAllChangeListeners();
    }
}
