/*
 * Builds a FooterItemView from the item_select_store_footer layout and wires its addStoreBt button
 * to addStoreClicked. The constructor registers the view on its private notifier. build runs
 * onFinishInflate once to inflate and notify, and onViewChanged attaches the click listener. No
 * field keeps the button; it is reached only through the listener.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.view.View;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the add-store click to FooterItemView; create it with build.
 */
public final class FooterItemView_
        extends FooterItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FooterItemView_(Context context) {
        super(context);
        init_();
    }

    public static FooterItemView build(Context context) {
        FooterItemView_ instance = new FooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On the first call the flag is false, so it goes true, the layout is inflated and the
        // notifier fires. Any later call skips straight to super, so the listener is not attached
        // twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_select_store_footer, this);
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
        View view_addStoreBt = hasViews.internalFindViewById(R.id.addStoreBt);
        // Without an addStoreBt in the layout, nothing is wired and taps never reach
        // addStoreClicked.
        if (view_addStoreBt != null) {
            view_addStoreBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FooterItemView_.this.addStoreClicked();
                }
            });
        }
    }

}
