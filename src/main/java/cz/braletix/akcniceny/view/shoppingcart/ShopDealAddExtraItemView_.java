/*
 * Builds a ShopDealAddExtraItemView from the item_shopping_cart_add_extra layout, binding the
 * addExtraDeal button and the extraDeal text field and sending button taps to
 * onAddExtraDealClicked. The constructor registers the view on its own notifier. build calls
 * onFinishInflate, which inflates once and fires that notifier, and onViewChanged then fills both
 * fields and attaches the listener. Both fields are unset until then.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the add click to ShopDealAddExtraItemView; create it with build.
 */
public final class ShopDealAddExtraItemView_
        extends ShopDealAddExtraItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopDealAddExtraItemView_(Context context) {
        super(context);
        // Registration comes before build's onFinishInflate call, so the first notification
        // reaches this view.
        init_();
    }

    public static ShopDealAddExtraItemView build(Context context) {
        ShopDealAddExtraItemView_ instance = new ShopDealAddExtraItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shopping_cart_add_extra, this);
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
        addExtraDeal = (ImageView) hasViews.internalFindViewById(R.id.addExtraDeal);
        // The EditText gets no listener of its own here; it is only stored.
        extraDeal = (EditText) hasViews.internalFindViewById(R.id.extraDeal);
        // The listener goes on the field just assigned. A missing addExtraDeal id leaves taps
        // unhandled, while extraDeal is bound either way.
        if (addExtraDeal != null) {
            addExtraDeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopDealAddExtraItemView_.this.onAddExtraDealClicked();
                }
            });
        }
    }

}
