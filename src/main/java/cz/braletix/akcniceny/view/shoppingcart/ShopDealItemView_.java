/*
 * Concrete ShopDealItemView that inflates its layout, fills the annotated view fields and wires
 * the remove button. build constructs the view and calls onFinishInflate, which inflates
 * item_shopping_cart_deal once and notifies the listener registered in init_; its onViewChanged
 * looks the child views up by id.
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

public final class ShopDealItemView_ extends ShopDealItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopDealItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShopDealItemView build(Context context) {
        ShopDealItemView_ instance = new ShopDealItemView_(context);
        // A view created in code gets no framework onFinishInflate call, so build triggers
        // inflation itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shopping_cart_deal, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration, so this view listens to its own
        // notifier and the previous one is restored for any enclosing component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        boughtStatus = (ImageView) hasViews.internalFindViewById(R.id.boughtStatus);
        productImage = (ImageView) hasViews.internalFindViewById(R.id.productImage);
        productTitle = (TextView) hasViews.internalFindViewById(R.id.productTitle);
        price = (TextView) hasViews.internalFindViewById(R.id.price);
        validity = (TextView) hasViews.internalFindViewById(R.id.validity);
        removeDeal = (ImageView) hasViews.internalFindViewById(R.id.removeDeal);
        // A layout without removeDeal leaves the field null and no click handler is attached.
        if (removeDeal != null) {
            removeDeal.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopDealItemView_.this.removeDealClicked();
                }
            });
        }
    }
}
