/*
 * Lists the deals of one store that are active now, grouped into category sections for a
 * two-column SuperSLIM grid. withStoreId and setFilter both run notifyDataChanged. That method
 * queues a background fetch when the store has no active deals online, moves the change listener
 * onto the new filtered results and calls initItems to rebuild the rows. initItems writes one
 * header row per category followed by its deals, records each header's adapter position in
 * sectionsMap, and marks deals already in the shopping cart. When no category matches, a single
 * no-deals or offline placeholder row is shown instead.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tonicartos.superslim.GridSLM;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.deal.DealRefreshProgress;
import cz.braletix.akcniceny.job.deal.GetDealsForStore_;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;
import cz.braletix.akcniceny.util.NetworkState;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.deal.BaseDealItemView;
import cz.braletix.akcniceny.view.deal.CategoryHeaderView_;
import cz.braletix.akcniceny.view.deal.DealItemView_;
import cz.braletix.akcniceny.view.deal.NoDealView_;
import cz.braletix.akcniceny.view.deal.OfflineView_;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;

@EBean
public class DealsAdapter extends BaseRecyclerViewAdapter<DealItemViewModel, BaseDealItemView> implements Parcelable {

    /**
     * Columns per row in the grid sections; headers and placeholders span the full width.
     */
    public static final int GRID_SIZE = 2;

    @RootContext
    Context context;

    @App
    Appl app;

    private Realm db;
    private long storeId;
    /**
     * Maps each category name to the adapter position of its header, in section order. It is
     * cleared and refilled on every rebuild.
     */
    private Map<String, Integer> sectionsMap = new LinkedHashMap<>();
    /**
     * Unfiltered active deals, used only to decide whether a fetch job is needed.
     */
    private RealmResults<Deal> deals;
    /**
     * Filtered active deals; the listener that triggers rebuilds is kept on this result only.
     */
    private RealmResults<Deal> dealsFiltered;
    private String filter;

    /**
     * Only opens the Realm; no query runs until withStoreId sets the store.
     */
    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
    }

    /**
     * Runs the first query, so it has to come before the adapter is attached:
     * onAttachedToRecyclerView uses dealsFiltered, which stays null until this call.
     */
    public DealsAdapter withStoreId(long storeId) {
        this.storeId = storeId;
        notifyDataChanged();
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing first keeps a second attach from stacking another listener.
        dealsFiltered.removeAllChangeListeners();
        dealsFiltered.addChangeListener(element -> notifyDataChanged());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        dealsFiltered.removeAllChangeListeners();
    }

    @Override
    protected BaseDealItemView onCreateItemView(ViewGroup parent, int viewType) {
        BaseDealItemView view = null;
        // Each of the four row kinds gets its own view; any other type returns null.
        switch (viewType) {

            case DealItemViewModel.ITEM_TYPE_HEADER:
                view = CategoryHeaderView_.build(context);
                break;

            case DealItemViewModel.ITEM_TYPE_ITEM:
                view = DealItemView_.build(context);
                break;

            case DealItemViewModel.ITEM_TYPE_NO_DEALS:
                view = NoDealView_.build(context);
                break;

            case DealItemViewModel.ITEM_TYPE_OFFLINE:
                view = OfflineView_.build(context);
                break;
        }

        return view;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<BaseDealItemView> holder, int position) {
        final BaseDealItemView view = holder.getView();
        DealItemViewModel item = items.get(position);
        view.bind(item);
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());
        // No-deals and offline placeholders are laid out as headers too, so they span the row
        // instead of filling one grid cell.
        if (item.itemType == DealItemViewModel.ITEM_TYPE_HEADER
                || item.itemType == DealItemViewModel.ITEM_TYPE_NO_DEALS
                || item.itemType == DealItemViewModel.ITEM_TYPE_OFFLINE) {

            lp.headerDisplay = 17;
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
            lp.isHeader = true;

        }
        lp.setSlm(GridSLM.ID);
        lp.setNumColumns(GRID_SIZE);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // SuperSLIM groups this row with the section whose header sits at this adapter position.
        lp.setFirstPosition(item.sectionHeaderIndex);
        view.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Returns the field itself, so the caller sees it change after each rebuild.
     */
    public Map<String, Integer> getSectionsMap() {
        return sectionsMap;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataChanged();
    }

    private void initItems() {
        items = new ArrayList<>();
        sectionsMap.clear();
        final Date now = new Date();
        // One Deal per distinct categoryId stands for its category, ordered by category id, and
        // each becomes a section.
        final RealmResults<Deal> dealCategories = getDealsFiltered(now)
                .distinct("categoryId")
                .sort("category.id", Sort.ASCENDING);
        // Cart items for this store that came from deals; they are matched to rows by deal id
        // below.
        final RealmResults<ShoppingCartItem> dealsInShoppingCart = db
                .where(ShoppingCartItem.class)
                .equalTo("store.id", storeId)
                .equalTo("isDeal", true)
                .findAll();

        // With no matching category the list holds a single placeholder: no-deals when online,
        // offline otherwise. A filter that hides every deal while online also shows the no-deals
        // row.
        if (dealCategories.size() == 0 && NetworkState.isOnline(context)) {
            items.add(new DealItemViewModel(DealItemViewModel.ITEM_TYPE_NO_DEALS)
                    .setIndexInSection(0)
                    .setIndexInSection(0)
                    .withSectionHeaderIndex(0));
        } else {

            if (dealCategories.size() == 0 && !NetworkState.isOnline(context)) {

                items.add(new DealItemViewModel(DealItemViewModel.ITEM_TYPE_OFFLINE)
                        .setIndexInSection(0)
                        .setIndexInSection(0)
                        .withSectionHeaderIndex(0));

            }

            // nextSectionIndex is the adapter position of the next header and totalCount is the
            // number of rows added so far; both grow by deals + 1 per section. Example: categories
            // with 3 and 2 deals put headers at 0 and 4 and deals at 1–3 and 5–6.
            int nextSectionIndex = 0;
            int totalCount = 0;
            for (final Deal categoryInfoDeal : dealCategories) {
                final RealmResults<Deal> dealsInCategory = getDealsFiltered(now).equalTo("categoryId", categoryInfoDeal.getCategoryId()).findAll();
                if (dealsInCategory.size() != 0) {
                    if (categoryInfoDeal.getCategory() == null) {
                        // Deals without a category go under a localized label. If two sections
                        // share a name, the LinkedHashMap keeps the first slot but stores the
                        // later position.
                        sectionsMap.put(context.getString(R.string.fragment_deals_others), totalCount);
                    } else {
                        sectionsMap.put(categoryInfoDeal.getCategory().getName(), totalCount);
                    }


                    int indexInSection = 0;
                    items.add(new DealItemViewModel(DealItemViewModel.ITEM_TYPE_HEADER)
                            .withCategory(categoryInfoDeal.getCategory())
                            .withSectionHeaderIndex(nextSectionIndex)
                            .setIndexInSection(indexInSection));

                    for (final Deal deal : dealsInCategory) {
                        final DealItemViewModel dealItem =
                                new DealItemViewModel(DealItemViewModel.ITEM_TYPE_ITEM)
                                .withItem(deal)
                                .withSectionHeaderIndex(nextSectionIndex)
                                .setIndexInSection(indexInSection);
                        // Scans the whole cart for each deal; any cart item whose deal id matches
                        // marks the row.
                        for (final ShoppingCartItem shoppingCartItem : dealsInShoppingCart) {
                            if (deal.getId().equals(shoppingCartItem.getDeal().getId())) {
                                dealItem.setInShoppingCart(true);
                            }
                        }
                        items.add(dealItem);
                        indexInSection++;
                        totalCount++;
                    }
                    nextSectionIndex = nextSectionIndex + dealsInCategory.size() + 1;
                    totalCount++;
                }
            }
        }
    }

    private void notifyDataChanged() {
        // Progress false is posted on every rebuild; true follows only when a fetch job is queued.
        EventBus.getDefault().post(new DealRefreshProgress(false));
        final Date now = new Date();
        deals = getDeals(now).findAll();

        // The check uses the unfiltered query, so a filter that hides every deal starts no
        // download. The job is queued only when the store has no active deals at all and the
        // device is online.
        if (deals.size() == 0 && NetworkState.isOnline(context)) {
            EventBus.getDefault().post(new DealRefreshProgress(true));
            app.getJobManager().addJobInBackground(GetDealsForStore_.getInstance_(context)
                    .withStoreId(storeId));
        }

        // The old results lose their listener before they are replaced, so only the newest
        // results call this method again.
        if (dealsFiltered != null) {
            dealsFiltered.removeAllChangeListeners();
        }
        dealsFiltered = getDealsFiltered(now).findAll();
        // Any change to the filtered results runs this whole method again, including the fetch
        // check.
        dealsFiltered.addChangeListener(element -> notifyDataChanged());

        initItems();
        notifyDataSetChanged();


    }

    /**
     * Active means startDate <= now <= endDate. storeId is compared as text, so store 42 matches
     * "42".
     */
    private RealmQuery<Deal> getDeals(final Date now) {
        return db.where(Deal.class)
                .equalTo("storeId", String.valueOf(storeId))
                .greaterThanOrEqualTo("endDate", now)
                .lessThanOrEqualTo("startDate", now);
    }

    private RealmQuery<Deal> getDealsFiltered(final Date now) {
        RealmQuery<Deal> dealRealmQuery = db.where(Deal.class)
                .equalTo("storeId", String.valueOf(storeId))
                .greaterThanOrEqualTo("endDate", now)
                .lessThanOrEqualTo("startDate", now);

        if (null != filter && !filter.isEmpty()) {
            // The group limits the OR to the two title fields, so the store and date conditions
            // still apply to both.
            dealRealmQuery = dealRealmQuery.beginGroup()
                    .contains("title", filter, Case.INSENSITIVE)
                    .or()
                    .contains("normalizedTitle", filter, Case.INSENSITIVE)
                    .endGroup();
        }
        return dealRealmQuery;
    }
}
