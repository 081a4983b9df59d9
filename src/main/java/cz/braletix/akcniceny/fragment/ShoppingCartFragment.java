/*
 * Builds the shopping cart screen for the store last selected in preferences: that one store id
 * picks both the subtitle and the items ShoppingCartAdapter_ shows. The store is read from a Realm
 * instance opened and closed within onCreateView, so only the built subtitle string outlives it.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.ShoppingCartAdapter_;
import cz.braletix.akcniceny.adapter.divider.ShoppingCartDivider;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;

/**
 * Shopping cart of the selected store.
 */
public class ShoppingCartFragment extends Fragment {

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar(root.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle("");
        ((TextView) root.findViewById(R.id.title)).setText(R.string.shopping_cart_title);

        // StoreDetailFragment writes this id when its deals are opened; an id with no matching
        // Store leaves the subtitle as laid out while the adapter still receives the id.
        long storeId = new Pref_(activity).lastSelectedStore().get();
        Realm db = RealmHelper.getDb();
        Store store = db.where(Store.class).equalTo("id", storeId).findFirst();
        if (store != null) {
            ((TextView) root.findViewById(R.id.subTitle)).setText(store.getBrand().getBrandName() + ", " + store.getAddress());
        }
        // Closed right after the subtitle is built; the managed Store object must not be read
        // after this point.
        db.close();

        int offset = (int) getResources().getDimension(R.dimen.recyclerPadding);
        RecyclerView cart = root.findViewById(R.id.cart);
        cart.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        cart.addItemDecoration(new ShoppingCartDivider(offset, ContextCompat.getDrawable(activity, R.drawable.horizontal_divider_offset)));
        cart.setAdapter(ShoppingCartAdapter_.getInstance_(activity).withStoreId(storeId));
        return root;
    }
}
