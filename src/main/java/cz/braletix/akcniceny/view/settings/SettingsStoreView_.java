/*
 * Concrete SettingsStoreView that builds itself and connects its clicks. The constructor creates
 * the Pref_ wrapper. build, or the first onFinishInflate, inflates item_settings_favorite_store
 * into this frame. onViewChanged then looks up the six child views and attaches click listeners
 * that forward the four buttons to showDeals, showFlyer, showDetail and removeFavorite. Create
 * rows through build: until onFinishInflate runs, the child fields are null and no clicks are
 * wired.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsStoreView_
		extends SettingsStoreView
		implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SettingsStoreView_(Context context) {
        super(context);
        init_();
    }

    public static SettingsStoreView build(Context context) {
        SettingsStoreView_ instance = new SettingsStoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again, which
        // would add duplicate children with a second set of listeners.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_settings_favorite_store, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier. The previous notifier is put back
        // afterwards so views constructed around this one keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new Pref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        brandLogo = ((ImageView) hasViews.internalFindViewById(R.id.brandLogo));
        storeTitle = ((TextView) hasViews.internalFindViewById(R.id.storeTitle));
        showDeals = ((TextView) hasViews.internalFindViewById(R.id.showDeals));
        showFlyer = ((TextView) hasViews.internalFindViewById(R.id.showFlyer));
        showDetail = ((TextView) hasViews.internalFindViewById(R.id.showDetail));
        removeStore = ((ImageView) hasViews.internalFindViewById(R.id.removeStore));
        // Each button is wired only if the layout contains it, so a missing id leaves that action
        // without a listener instead of throwing.
        if (showDeals != null) {
            showDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls through the outer instance, so the handler reads the model that is
                    // bound at tap time.
                    SettingsStoreView_.this.showDeals();
                }
            });
        }
        if (showFlyer != null) {
            showFlyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsStoreView_.this.showFlyer();
                }
            });
        }
        if (showDetail != null) {
            showDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsStoreView_.this.showDetail();
                }
            });
        }
        if (removeStore != null) {
            removeStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsStoreView_.this.removeFavorite();
                }
            });
        }
    }

}
