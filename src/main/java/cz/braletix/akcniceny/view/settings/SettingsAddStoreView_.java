/*
 * Builds a SettingsAddStoreView from the item_settings_add_store layout and sends taps on its
 * addStoreBt button to onAddClicked. The constructor registers the view on its own notifier. build
 * calls onFinishInflate, which inflates the layout once and notifies, and onViewChanged then looks
 * the button up and sets its listener. Before build returns, taps reach nothing.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.view.View;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the add-store click to SettingsAddStoreView; create it with build.
 */
public final class SettingsAddStoreView_
        extends SettingsAddStoreView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when both build and the framework call onFinishInflate. It is
     * set before inflation starts.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingsAddStoreView_(Context context) {
        super(context);
        init_();
    }

    public static SettingsAddStoreView build(Context context) {
        SettingsAddStoreView_ instance = new SettingsAddStoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_settings_add_store, this);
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
        // A layout without addStoreBt gets no listener, so onAddClicked would never be called.
        if (view_addStoreBt != null) {
            view_addStoreBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener keeps a reference to this view through the outer-instance
                    // access.
                    SettingsAddStoreView_.this.onAddClicked();
                }
            });
        }
    }

}
