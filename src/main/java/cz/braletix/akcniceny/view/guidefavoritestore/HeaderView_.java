/*
 * Turns a HeaderView into a container for the item_guide_favorite_store_header_infobox layout. The
 * constructor hooks the view to its own notifier. build inflates the layout exactly once through
 * onFinishInflate before handing the view back. The notifier fires, but onViewChanged binds
 * nothing.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.view.View;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation to HeaderView; create it with build.
 */
public final class HeaderView_
        extends HeaderView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    /**
     * One notifier per view: init_ registers this view on it, and onFinishInflate fires it after
     * inflating.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderView_(Context context) {
        super(context);
        init_();
    }

    public static HeaderView build(Context context) {
        HeaderView_ instance = new HeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view, so
            // build returns a view that already holds them.
            inflate(getContext(), R.layout.item_guide_favorite_store_header_infobox, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The lookup HasViews declares in androidannotations-api 4.x; onViewChanged binds through it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

}
