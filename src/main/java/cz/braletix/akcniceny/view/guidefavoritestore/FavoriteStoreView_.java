/*
 * Builds a FavoriteStoreView from the item_guide_favorite_store_store_item layout, binding its
 * logo, address and remove button and routing the button's clicks to removeFromFavoritesClicked.
 * Construction registers the view on its own notifier. build then calls onFinishInflate, which
 * inflates the layout once and fires the notifier so onViewChanged can fill the fields. Until that
 * happens the three fields are unset and clicks go nowhere.
 */
package cz.braletix.akcniceny.view.guidefavoritestore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the remove click to FavoriteStoreView; create it with build.
 */
public final class FavoriteStoreView_
        extends FavoriteStoreView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflate is called, so a second onFinishInflate call, from build and then from the
     * framework, cannot attach the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavoriteStoreView_(Context context) {
        super(context);
        init_();
    }

    public static FavoriteStoreView build(Context context) {
        FavoriteStoreView_ instance = new FavoriteStoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_guide_favorite_store_store_item, this);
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
        storeLogo = (ImageView) hasViews.internalFindViewById(R.id.storeLogo);
        storeAddress = (TextView) hasViews.internalFindViewById(R.id.storeAddress);
        removeFromFavorites = (ImageView) hasViews.internalFindViewById(R.id.removeFromFavorites);
        // A missing removeFromFavorites id leaves the field null, and no click handler is attached
        // rather than the call failing.
        if (removeFromFavorites != null) {
            removeFromFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatched on the view itself, so the handler can read the fields bound just
                    // above.
                    FavoriteStoreView_.this.removeFromFavoritesClicked();
                }
            });
        }
    }

}
