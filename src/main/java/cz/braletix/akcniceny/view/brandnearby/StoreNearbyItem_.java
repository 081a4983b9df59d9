/*
 * Subclass of StoreNearbyItem that inflates item_brand_store_nearby_item into itself, fills the
 * four TextView fields by ID and injects the Appl instance. Instances come from build, which calls
 * onFinishInflate right after construction so the views exist before bind. While it is being
 * constructed, the view registers itself as a listener on its own notifier. On the first inflation
 * that notifier calls onViewChanged, which looks up the TextViews.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreNearbyItem_
        extends StoreNearbyItem
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated again if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    public StoreNearbyItem_(Context context) {
        super(context);
        init_();
    }

    public static StoreNearbyItem build(Context context) {
        StoreNearbyItem_ instance = new StoreNearbyItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_brand_store_nearby_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own notifier during registration
        // and then restored, so this listener is registered only with this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Appl_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // IDs are looked up in this view's own hierarchy, which holds the inflated layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        brandTitle = (TextView) hasViews.internalFindViewById(R.id.brandTitle);
        address = (TextView) hasViews.internalFindViewById(R.id.address);
        openingHours = (TextView) hasViews.internalFindViewById(R.id.openingHours);
        distance = (TextView) hasViews.internalFindViewById(R.id.distance);
    }

}
