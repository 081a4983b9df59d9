/*
 * Injects BrandNearbyFragment's fields and binds its view. Before super.onCreate, init_ sets the
 * application and the brand adapter. onCreateView keeps the root view, and onViewCreated fires the
 * notifier so that onViewChanged finds the brands list and calls afterViews. onDestroyView clears
 * the root and the list reference, so lookups made while no view exists return null. builder()
 * creates instances and applies the builder's arguments.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.BrandNearbyAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandNearbyFragment_
    extends BrandNearbyFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier routes the registration made in init_ to this fragment's notifier.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, with the activity attached, so the adapter gets it as
        // its context.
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
        // A layout returned by the superclass is used; fragment_all_stores is inflated only when
        // that result is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_all_stores, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the view references once the view is gone, so the old view hierarchy is not held
        // while the fragment lives on.
        brands = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Appl_.getInstance();
        brandNearbyAdapter = BrandNearbyAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the root, so internalFindViewById can find the list.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BrandNearbyFragment_.FragmentBuilder_ builder() {
        return new BrandNearbyFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        brands = (RecyclerView) hasViews.internalFindViewById(R.id.brands);
        // afterViews runs each time a new view is created, for example when the fragment returns
        // from the back stack.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BrandNearbyFragment_.FragmentBuilder_, BrandNearbyFragment>
    {


        @Override
        public BrandNearbyFragment build() {
            BrandNearbyFragment_ fragment_ = new BrandNearbyFragment_();
            // The built object is the subclass, so the injection above runs, and its arguments are
            // whatever was set on the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
