/*
 * Builds a ShopDealExtraItemView from the item_shopping_cart_deal_extra layout, binding
 * boughtStatus, productTitle and removeDeal and routing taps on removeDeal to removeDealClicked.
 * Construction registers the view on its own notifier. build calls onFinishInflate, which inflates
 * once and fires the notifier, and onViewChanged does the lookups and sets the listener. All three
 * fields stay unset until that has run.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the remove click to ShopDealExtraItemView; create it with build.
 */
public final class ShopDealExtraItemView_
        extends ShopDealExtraItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopDealExtraItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShopDealExtraItemView build(Context context) {
        ShopDealExtraItemView_ instance = new ShopDealExtraItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Example: build calls this with the flag false, so it inflates, notifies and sets the
        // flag. A later framework call finds the flag true and only runs super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shopping_cart_deal_extra, this);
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
        // Each lookup returns null for an id missing from the layout, and a view of the wrong type
        // under an id makes its cast throw.
        boughtStatus = (ImageView) hasViews.internalFindViewById(R.id.boughtStatus);
        productTitle = (TextView) hasViews.internalFindViewById(R.id.productTitle);
        removeDeal = (ImageView) hasViews.internalFindViewById(R.id.removeDeal);
        // Only removeDeal gets a listener; boughtStatus and productTitle are merely stored.
        if (removeDeal != null) {
            removeDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopDealExtraItemView_.this.removeDealClicked();
                }
            });
        }
    }

}
