/*
 * Fills a NoItemView with the item_shopping_cart_no_item layout. The constructor registers the
 * view with its own notifier. build runs onFinishInflate, which inflates the layout on the first
 * call only and fires the notifier. With an empty onViewChanged, no field or listener is set.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.view.View;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation to NoItemView; create it with build.
 */
public final class NoItemView_
        extends NoItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, and init_ registers only this view on it, so firing it reaches
     * this view alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NoItemView_(Context context) {
        super(context);
        init_();
    }

    public static NoItemView build(Context context) {
        NoItemView_ instance = new NoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shopping_cart_no_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Reached on every call, inflated or not, so the superclass's onFinishInflate always runs.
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
