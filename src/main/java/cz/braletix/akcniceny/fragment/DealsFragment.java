/*
 * Shows the deals of the last selected store as a sectioned list with pull-to-refresh, text
 * filtering and a category jump menu. View setup resolves the store id from preferences, falling
 * back to the first favorite store and saving it, then wires the toolbar, search, refresh and the
 * RecyclerView. Pull-to-refresh queues a GetDealsForStore job when online, and DealRefreshProgress
 * events on the EventBus drive the spinner. A submitted search query becomes the fragment's
 * filter: it is passed to the adapter and shown in the toolbar in place of the store name and
 * address until cleared.
 */
package cz.braletix.akcniceny.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.tonicartos.superslim.LayoutManager;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.DealsAdapter;
import cz.braletix.akcniceny.adapter.divider.DealsDivider;
import cz.braletix.akcniceny.eventbus.ui.DealCategoryClickedEvent;
import cz.braletix.akcniceny.eventbus.ui.deal.DealRefreshProgress;
import cz.braletix.akcniceny.job.deal.GetDealsForStore_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.NetworkState;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_deals)
public class DealsFragment extends Fragment {


    /**
     * lastSelectedStore holds the chosen store id; -1 means none has been chosen yet.
     */
    @Pref
    Pref_ pref;
    @App
    Appl app;

    @ViewById(R.id.deals)
    RecyclerView deals;
    @ViewById(R.id.search_view)
    MaterialSearchView searchView;
    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bean
    DealsAdapter dealsAdapter;

    /**
     * Store resolved from the saved id; everything the toolbar shows is read from it.
     */
    private Store store;
    private Realm db;
    /**
     * Null or empty means unfiltered. A search submit sets it, and the clear button resets it to
     * "".
     */
    private String filter;

    public static DealsFragment newInstance() {
        return DealsFragment_.builder().build();
    }

    /**
     * Registration is guarded because onResume also registers, and EventBus rejects registering
     * the same subscriber twice.
     */
    @AfterViews
    public void afterViews() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        db = RealmHelper.getDb();

        long storeId = pref.lastSelectedStore().get();
        // No store chosen yet: fall back to the first favorite store
        if (storeId == -1) {
            storeId = db.where(Store.class).equalTo("isFavorite", true).findFirst().getId();
            pref.lastSelectedStore().put(storeId);
        }
        // A saved id with no matching store ends setup early, leaving the toolbar, search, refresh
        // and list unconfigured.
        store = db.where(Store.class).equalTo("id", storeId).findFirst();
        if (store == null) {
            return;
        }

        setToolbar();
        initSearch();
        // Copied into a final local because storeId is reassigned above, and a lambda can only
        // capture effectively final locals.
        final long finalStoreId = storeId;
        // When offline the spinner is turned off at once, since no job is queued. When online it
        // stays on until a DealRefreshProgress event changes it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (NetworkState.isOnline(getContext())) {
                app.getJobManager().addJobInBackground(GetDealsForStore_.getInstance_(getContext())
                        .withStoreId(finalStoreId));

            } else {
                swipeRefreshLayout.setRefreshing(false);
            }

        });

        int gridSpacingPx = (int) getResources().getDimension(R.dimen.recyclerPadding);
        deals.setLayoutManager(new LayoutManager(getContext()));
        // The divider gets the pixel spacing and the adapter's grid size, so the item offsets
        // match the adapter's column count.
        deals.addItemDecoration(new DealsDivider(gridSpacingPx, DealsAdapter.GRID_SIZE));
        // The adapter is given the store id before it is attached, so it shows that store's deals.
        deals.setAdapter(dealsAdapter.withStoreId(store.getId()));
    }

    /**
     * Re-registers after onPause unregistered. The adapter's attach and detach hooks are called by
     * hand so that they follow resume and pause.
     */
    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
        dealsAdapter.onAttachedToRecyclerView(deals);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        dealsAdapter.onDetachedFromRecyclerView(deals);
    }

    /**
     * Builds a popup anchored on the clicked view with one entry per section key. Each entry
     * scrolls to the position the sections map holds at click time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealCategoryClicked(DealCategoryClickedEvent e) {
        PopupMenu menu = new PopupMenu(getContext(), e.view);
        for (String category : dealsAdapter.getSectionsMap().keySet()) {
            menu.getMenu().add(category).setOnMenuItemClickListener(item -> {
                deals.scrollToPosition(dealsAdapter.getSectionsMap().get(category));
                return true;
            });
        }

        menu.show();
    }

    /**
     * The spinner simply mirrors the event flag, e.g. false stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChanged(DealRefreshProgress e) {
        swipeRefreshLayout.setRefreshing(e.isInProgress);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.deals_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The search action opens the search view; the result of a submitted query is applied in
     * initSearch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                searchView.openSearch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the toolbar for the current filter and is called again after each submit and clear.
     * For example, filter "milk" hides the arrow and address, shows the clear icon, titles the bar
     * "milk" and disables the store picker. Clearing restores the brand name, the address and the
     * picker click.
     */
    private void setToolbar() {

        View root = getView();
        if (root != null) {
            Toolbar toolbar = root.findViewById(R.id.toolbar);
            View titleLayout = toolbar.findViewById(R.id.titleLayout);
            TextView title = toolbar.findViewById(R.id.title);
            TextView subTitle = toolbar.findViewById(R.id.subTitle);
            ImageView arrowView = toolbar.findViewById(R.id.arrowDown);
            ImageView clear = toolbar.findViewById(R.id.clear);
            MainActivity activity = (MainActivity) getActivity();

            if (toolbar != null)
                activity.setSupportActionBar(toolbar);
            if (title != null) {
                activity.getSupportActionBar().setTitle("");
                title.setText(store.getBrand().getBrandName());
            }
            if (subTitle != null) {
                subTitle.setText(store.getAddress());
            }
            setHasOptionsMenu(true);
            if (filter != null && !filter.isEmpty()) {
                arrowView.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                clear.setVisibility(View.VISIBLE);
                title.setText(filter);
                clear.setOnClickListener(v -> {
                    // The filter is set to "" rather than null; the isEmpty check above treats
                    // both the same, so the normal mode returns.
                    filter = "";
                    dealsAdapter.setFilter(filter);
                    setToolbar();
                });
                titleLayout.setOnClickListener(null);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                clear.setVisibility(View.GONE);
                titleLayout.setOnClickListener((v) -> ((MainActivity) getActivity()).showFragment(SelectStoreFragment.newInstance("select_store")));
            }
        }
    }

    /**
     * Wires the search view so that only a submitted query changes the filter; typing alone does
     * nothing.
     */
    private void initSearch() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are trimmed, so "  milk " filters and titles as "milk".
                query = query.trim();
                dealsAdapter.setFilter(query);
                filter = query;
                setToolbar();
                // Returning false leaves the search view's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion submits it as the query, which runs it through
                // onQueryTextSubmit above.
                String suggestion = searchView.getSuggestionAtPosition(position);
                searchView.setQuery(suggestion, true);
            }
        });
        searchView.adjustTintAlpha(0.8f);
    }

}
