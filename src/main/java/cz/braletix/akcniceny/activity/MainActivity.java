/*
 * Single host activity that swaps fragments into R.id.container, both from the navigation clicks
 * and from EventBus events posted by other screens. Events are received only between onStart and
 * onStop. Each handler runs on the main thread, so it can commit fragment transactions directly.
 */
package cz.braletix.akcniceny.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.FavoriteStoreSelectedEvent;
import cz.braletix.akcniceny.eventbus.ui.ShowBrandSectionEvent;
import cz.braletix.akcniceny.eventbus.ui.ShowDealsSectionEvent;
import cz.braletix.akcniceny.eventbus.ui.ShowStoreDetailEvent;
import cz.braletix.akcniceny.fragment.BrandNearbyFragment;
import cz.braletix.akcniceny.fragment.DealsFragment;
import cz.braletix.akcniceny.fragment.SettingsFragment;
import cz.braletix.akcniceny.fragment.ShoppingCartFragment;
import cz.braletix.akcniceny.fragment.StoreDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the sections (deals, shopping cart, brands nearby, settings) and the screens they open.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.navDeals).setOnClickListener(v -> showFragment(DealsFragment.newInstance()));
        findViewById(R.id.navCart).setOnClickListener(v -> showFragment(ShoppingCartFragment.newInstance()));
        findViewById(R.id.navBrands).setOnClickListener(v -> showFragment(BrandNearbyFragment.newInstance()));
        findViewById(R.id.navSettings).setOnClickListener(v -> showFragment(SettingsFragment.newInstance()));
        // After a restore the fragment manager brings back the shown fragment, so the default
        // deals screen is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(DealsFragment.newInstance());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration happens in onStart and not in onCreate, events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the shown screen; back returns to the previous one.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.container, fragment);
        // The first fragment is not put on the back stack, so back from it closes the activity
        // instead of leaving an empty container. Later fragments are put on it, so back returns to
        // the one before.
        if (fragmentManager.findFragmentById(R.id.container) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDeals(ShowDealsSectionEvent e) {
        showFragment(DealsFragment.newInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteStoreSelected(FavoriteStoreSelectedEvent e) {
        // Choosing a favourite store goes straight to the deals, the same as a
        // ShowDealsSectionEvent does.
        showFragment(DealsFragment.newInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBrands(ShowBrandSectionEvent e) {
        showFragment(BrandNearbyFragment.newInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStoreDetail(ShowStoreDetailEvent e) {
        // The store id is taken from the event and passed to the detail screen.
        showFragment(StoreDetailFragment.newInstance(e.storeId));
    }
}
