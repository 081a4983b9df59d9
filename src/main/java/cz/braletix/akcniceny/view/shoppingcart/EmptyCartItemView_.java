/*
 * Builds an EmptyCartItemView from the item_shopping_cart_empty_cart layout and forwards clicks on
 * its emptyCart view to emptyCartClicked. The constructor registers the view with a notifier it
 * owns. build calls onFinishInflate, which inflates once and fires that notifier, and
 * onViewChanged finds the emptyCart view and attaches the listener. The emptyCart view is not
 * stored in a field.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.view.View;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the empty-cart click to EmptyCartItemView; create it with build.
 */
public final class EmptyCartItemView_
        extends EmptyCartItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmptyCartItemView_(Context context) {
        super(context);
        // Has to precede onFinishInflate. If it were called later, the notification would go out
        // before this view was listening, and no listener would be set.
        init_();
    }

    public static EmptyCartItemView build(Context context) {
        EmptyCartItemView_ instance = new EmptyCartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added under this view, since it is passed as the root.
            inflate(getContext(), R.layout.item_shopping_cart_empty_cart, this);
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
        View view_emptyCart = hasViews.internalFindViewById(R.id.emptyCart);
        // Null when the layout lacks emptyCart, and then the tap handler is never set.
        if (view_emptyCart != null) {
            view_emptyCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyCartItemView_.this.emptyCartClicked();
                }
            });
        }
    }

}
