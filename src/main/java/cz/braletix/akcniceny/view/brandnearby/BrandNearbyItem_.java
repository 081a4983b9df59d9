/*
 * Subclass of BrandNearbyItem that inflates item_brand_nearby_item into itself and binds
 * brandLogo, brandName and distance. The constructor registers this as listener on a private
 * notifier; build then calls onFinishInflate, which inflates once and fires the notifier so
 * onViewChanged looks the views up.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and view lookup to BrandNearbyItem; create it with build.
 */
public final class BrandNearbyItem_
        extends BrandNearbyItem
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation into the same view when onFinishInflate runs more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandNearbyItem_(Context context) {
        super(context);
        init_();
    }

    public static BrandNearbyItem build(Context context) {
        BrandNearbyItem_ instance = new BrandNearbyItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_brand_nearby_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on onViewChangedNotifier_ by making it the global notifier
        // briefly and then restoring the previous one, so other views' notifiers are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The lookup HasViews declares in androidannotations-api 4.x; onViewChanged binds through it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's children, which exist only after onFinishInflate has inflated the
        // layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        brandLogo = (ImageView) hasViews.internalFindViewById(R.id.brandLogo);
        brandName = (TextView) hasViews.internalFindViewById(R.id.brandName);
        // Ids missing from the layout leave their field null.
        distance = (TextView) hasViews.internalFindViewById(R.id.distance);
    }

}
