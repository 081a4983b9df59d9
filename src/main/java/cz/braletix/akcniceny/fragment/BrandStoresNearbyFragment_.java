/*
 * Injects BrandStoresNearbyFragment's application field and binds its stores list. init_ runs
 * before super.onCreate, and onCreateView keeps the root view. onViewCreated fires the notifier so
 * that onViewChanged looks up the list and calls afterViews. The list reference is cleared in
 * onDestroyView and found again with each new view. Only instances built through builder() get the
 * injection and the arguments.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandStoresNearbyFragment_
    extends BrandStoresNearbyFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap sends the listener registration in init_ to this fragment's own
        // notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply the layout; fragment_brand_stores_nearby is inflated only when
        // that result is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_brand_stores_nearby, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so this fragment does not keep the destroyed view hierarchy alive.
        stores = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the application is injected here; no adapter is set.
        app = Appl_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is already stored by this point, so the lookup in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BrandStoresNearbyFragment_.FragmentBuilder_ builder() {
        return new BrandStoresNearbyFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        stores = (RecyclerView) hasViews.internalFindViewById(R.id.stores);
        // afterViews reads ARG_BRAND_ID from the arguments the builder set.
        afterViews();
    }

    /**
     * newInstance sets ARG_BRAND_ID through the inherited arg(String, String).
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<BrandStoresNearbyFragment_.FragmentBuilder_, BrandStoresNearbyFragment>
    {


        @Override
        public BrandStoresNearbyFragment build() {
            BrandStoresNearbyFragment_ fragment_ = new BrandStoresNearbyFragment_();
            // Arguments are set before the fragment is attached, as setArguments requires.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
