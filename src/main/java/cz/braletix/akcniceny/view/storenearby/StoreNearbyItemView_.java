/*
 * StoreNearbyItemView rows are created in code through build(context). The constructor runs init_,
 * which resolves both colors and registers the view as a listener on its own notifier. build then
 * calls onFinishInflate, which inflates the row layout once and fires the notifier. That calls
 * onViewChanged, which looks up addedState and address. Only after this sequence are the
 * child-view fields non-null and bind safe to call.
 */
package cz.braletix.akcniceny.view.storenearby;

import android.content.Context;
import android.view.View;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreNearbyItemView_ extends StoreNearbyItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again after build has
     * already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoreNearbyItemView_(Context context) {
        super(context);
        init_();
    }

    public static StoreNearbyItemView build(Context context) {
        StoreNearbyItemView_ instance = new StoreNearbyItemView_(context);
        // A view created with new is not inflated from XML, so the framework never calls
        // onFinishInflate; build calls it directly to inflate the layout and fill the view fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_store_nearby_store, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches to it, then
        // restores the previous notifier afterwards so any enclosing object keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // ContextCompat.getColor resolves the color against the context's theme and also works on
        // API levels below 23.
        colorGray = ContextCompat.getColor(getContext(), R.color.mainGray);
        colorRed = ContextCompat.getColor(getContext(), R.color.mainRed);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's addedState is an ImageView and its address is a TextView;
        // any other view type there throws ClassCastException.
        addedState = ((ImageView) hasViews.internalFindViewById(R.id.addedState));
        address = ((TextView) hasViews.internalFindViewById(R.id.address));
    }

}
