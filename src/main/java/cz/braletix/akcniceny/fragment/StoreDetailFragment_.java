/*
 * Adds view binding and field setup on top of StoreDetailFragment. In onCreate, init_ fills the
 * preferences, the two colours and the app instance before the parent's onCreate runs, and
 * registers this fragment as a view listener. onCreateView keeps the root view, and onViewCreated
 * fires the notifier, which calls onViewChanged to look up every widget by id and then runs
 * afterViews. onDestroyView drops all of those references again. New instances come from
 * builder(), which passes the argument bundle to this subclass.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.view.StoreDetailMapView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreDetailFragment_
    extends StoreDetailFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current while init_ runs, so the
        // registerOnViewChangedListener call inside it attaches to this instance's notifier; the
        // previous notifier is restored once the parent's onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ first means pref, red, gray and app are already set when the parent's
        // onCreate code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; only when it is null is the layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_store_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound widget lets the view tree be freed while the fragment
        // object lives on; the fields are filled again by the next onViewChanged.
        contentView_ = null;
        mapView = null;
        address = null;
        addFavorite = null;
        showDealsLayout = null;
        showFlyersLayout = null;
        monday = null;
        tuesday = null;
        wednesday = null;
        thursday = null;
        friday = null;
        saturday = null;
        sunday = null;
        saturdayLabel = null;
        sundayLabel = null;
        mondayLabel = null;
        tuesdayLabel = null;
        wednesdayLabel = null;
        thursdayLabel = null;
        fridayLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        pref = new Pref_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity must be non-null here, which holds because onCreate runs after the fragment
        // is attached.
        red = ContextCompat.getColor(getActivity(), R.color.mainRed);
        gray = ContextCompat.getColor(getActivity(), R.color.lightGray);
        app = Appl_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow super.onViewCreated, and it triggers onViewChanged for the listener
        // registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoreDetailFragment_.FragmentBuilder_ builder() {
        return new StoreDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this fragment's internalFindViewById, so it yields null if contentView_
        // is unset; the casts must match the widget types in fragment_store_detail.
        mapView = (StoreDetailMapView) hasViews.internalFindViewById(R.id.map);
        address = (TextView) hasViews.internalFindViewById(R.id.address);
        addFavorite = (Button) hasViews.internalFindViewById(R.id.addFavorite);
        showDealsLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.showDealsLayout);
        showFlyersLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.showFlyersLayout);
        monday = (TextView) hasViews.internalFindViewById(R.id.monday);
        tuesday = (TextView) hasViews.internalFindViewById(R.id.tuesday);
        wednesday = (TextView) hasViews.internalFindViewById(R.id.wednesday);
        thursday = (TextView) hasViews.internalFindViewById(R.id.thursday);
        friday = (TextView) hasViews.internalFindViewById(R.id.friday);
        saturday = (TextView) hasViews.internalFindViewById(R.id.saturday);
        sunday = (TextView) hasViews.internalFindViewById(R.id.sunday);
        saturdayLabel = (TextView) hasViews.internalFindViewById(R.id.saturdayLabel);
        sundayLabel = (TextView) hasViews.internalFindViewById(R.id.sundayLabel);
        mondayLabel = (TextView) hasViews.internalFindViewById(R.id.mondayLabel);
        tuesdayLabel = (TextView) hasViews.internalFindViewById(R.id.tuesdayLabel);
        wednesdayLabel = (TextView) hasViews.internalFindViewById(R.id.wednesdayLabel);
        thursdayLabel = (TextView) hasViews.internalFindViewById(R.id.thursdayLabel);
        fridayLabel = (TextView) hasViews.internalFindViewById(R.id.fridayLabel);
        // Called only after every widget field is assigned, so afterViews can use them; fields
        // whose ids are missing from the layout are null at that point.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StoreDetailFragment_.FragmentBuilder_, StoreDetailFragment>
    {


        @Override
        public StoreDetailFragment build() {
            // The subclass is built rather than StoreDetailFragment itself, so the setup above
            // applies; args is the bundle the builder collected.
            StoreDetailFragment_ fragment_ = new StoreDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
