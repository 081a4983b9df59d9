/*
 * Builds the guide screen of favorite stores and brands as SuperSLIM sections. afterInject loads
 * the favorite stores and every brand category once and calls initItems. initItems lays out a top
 * header, an optional linear section of favorite stores, and a three-column grid section per
 * category listing its brands that have stores. Listeners on the two result sets are added on
 * attach and removed on detach, and any change rebuilds every row.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.BrandCategory;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.GuideFavoriteStoreItemViewModel;
import cz.braletix.akcniceny.util.RealmHelper;
import cz.braletix.akcniceny.view.ViewWrapper;
import cz.braletix.akcniceny.view.guidefavoritestore.BrandView_;
import cz.braletix.akcniceny.view.guidefavoritestore.FavoriteStoreView_;
import cz.braletix.akcniceny.view.guidefavoritestore.GuideFavoriteStoreItemView;
import cz.braletix.akcniceny.view.guidefavoritestore.HeaderView_;
import cz.braletix.akcniceny.view.guidefavoritestore.SectionHeaderView_;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MultiStoreBrandAdapter extends BaseRecyclerViewAdapter<GuideFavoriteStoreItemViewModel, GuideFavoriteStoreItemView> {
    /**
     * Columns in the brand grid sections.
     */
    public static final int GRID_SIZE = 3;

    @RootContext
    Context context;

    private Realm db;
    private RealmResults<Store> favoriteStores;
    private RealmResults<BrandCategory> brandCategories;

    @AfterInject
    public void afterInject() {
        db = RealmHelper.getDb();
        // Both queries run once here; rebuilds re-read these same results.
        favoriteStores = db.where(Store.class)
                .equalTo("isFavorite", true)
                .findAll();
        brandCategories = db.where(BrandCategory.class).findAll();
        initItems();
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
    public void onBindViewHolder(ViewWrapper<GuideFavoriteStoreItemView> holder, int position) {
        GuideFavoriteStoreItemViewModel item = items.get(position);
        final GuideFavoriteStoreItemView view = holder.getView();
        view.bind(item);

        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());
        // Both header kinds become full-width SuperSLIM headers.
        if (item.itemType == GuideFavoriteStoreItemViewModel.ITEM_TYPE_HEADER
                || item.itemType == GuideFavoriteStoreItemViewModel.ITEM_TYPE_SECTION_HEADER) {
            lp.headerDisplay = 1;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
            lp.isHeader = true;
        }

        // The top header and the favorites use linear sections, and brand sections use a grid;
        // every row spans the parent width.
        switch (item.itemLayout) {
            case GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_LINEAR:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setSlm(LinearSLM.ID);
                break;
            case GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_GRID:
                lp.setSlm(GridSLM.ID);
                lp.setNumColumns(GRID_SIZE);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }

        // Ties the row to the section whose header sits at this adapter position.
        lp.setFirstPosition(item.headerIndex);
        view.setLayoutParams(lp);
    }

    @Override
    protected GuideFavoriteStoreItemView onCreateItemView(ViewGroup parent, int viewType) {
        GuideFavoriteStoreItemView view = null;
        // Each of the four row kinds gets its own view; any other type returns null.
        switch (viewType) {

            case GuideFavoriteStoreItemViewModel.ITEM_TYPE_HEADER:
                view = HeaderView_.build(context);
                break;

            case GuideFavoriteStoreItemViewModel.ITEM_TYPE_SECTION_HEADER:
                view = SectionHeaderView_.build(context);
                break;

            case GuideFavoriteStoreItemViewModel.ITEM_TYPE_FAVORITE_STORE_ITEM:
                view = FavoriteStoreView_.build(context);
                break;

            case GuideFavoriteStoreItemViewModel.ITEM_TYPE_BRAND_ITEM:
                view = BrandView_.build(context);
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    private void initItems() {
        items = new ArrayList<>();
        // Holds the adapter position of the next section header.
        int nextSectionIndex = 0;
        items.add(new GuideFavoriteStoreItemViewModel(
                GuideFavoriteStoreItemViewModel.ITEM_TYPE_HEADER,
                GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_LINEAR)
                .setHeaderIndex(nextSectionIndex));
        // The top header forms a section of its own, so the next header sits at position 1.
        nextSectionIndex++;

        // Without favorite stores, the whole favorites section, header included, is left out.
        if (favoriteStores.size() > 0) {
            items.add(new GuideFavoriteStoreItemViewModel(
                    GuideFavoriteStoreItemViewModel.ITEM_TYPE_SECTION_HEADER,
                    GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_LINEAR)
                    .setText(context.getString(R.string.guide_favorite_shop_favorite_stores))
                    .setHeaderIndex(nextSectionIndex));

            int indexInSection = 0;
            for (Store store : favoriteStores) {
                items.add(new GuideFavoriteStoreItemViewModel(
                        GuideFavoriteStoreItemViewModel.ITEM_TYPE_FAVORITE_STORE_ITEM,
                        GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_LINEAR)
                        .setItem(store)
                        .setHeaderIndex(nextSectionIndex)
                        .setIndexInSection(indexInSection));
                indexInSection++;
            }
            // Every favorite store is added, so the section spans stores + 1 rows. Example: a
            // header at 1 with 2 stores fills 1–3 and puts the next header at 4.
            nextSectionIndex = nextSectionIndex + favoriteStores.size() + 1;
        }

        if (brandCategories.size() != 0) {
            for (final BrandCategory brandCategory : brandCategories) {
                // Categories without brands get no section.
                if (brandCategory.getBrands().size() != 0) {
                    items.add(new GuideFavoriteStoreItemViewModel(
                            GuideFavoriteStoreItemViewModel.ITEM_TYPE_SECTION_HEADER,
                            GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_GRID)
                            .setItem(brandCategory)
                            .setText(brandCategory.getName())
                            .setHeaderIndex(nextSectionIndex));

                    int brandsInSection = 0;
                    for (final Brand brand : brandCategory.getBrands()) {
                        // Brands without stores are neither added nor counted, so a category whose
                        // brands all lack stores shows its header alone and advances the index by
                        // 1.
                        if (brand.getStores().size() != 0) {
                            items.add(new GuideFavoriteStoreItemViewModel(
                                    GuideFavoriteStoreItemViewModel.ITEM_TYPE_BRAND_ITEM,
                                    GuideFavoriteStoreItemViewModel.ITEM_LAYOUT_GRID)
                                    .setItem(brand)
                                    .setHeaderIndex(nextSectionIndex)
                                    .setIndexInSection(brandsInSection));
                            brandsInSection++;
                        }
                    }
                    // Example: a header at 4 with 4 kept brands fills 4–8, so the next header goes
                    // to 9.
                    nextSectionIndex = nextSectionIndex + brandsInSection + 1;
                }
            }
        }
    }

    private void addListeners() {
        // Clearing first keeps repeated attaches from stacking listeners.
        removeListeners();
        favoriteStores.addChangeListener(element -> notifyDataChanged());
        brandCategories.addChangeListener(element -> notifyDataChanged());
    }

    private void removeListeners() {
        favoriteStores.removeAllChangeListeners();
        brandCategories.removeAllChangeListeners();
    }

    /**
     * Rebuilds from the result sets loaded in afterInject and redraws every row.
     */
    private void notifyDataChanged() {

        initItems();
        notifyDataSetChanged();
    }
}
