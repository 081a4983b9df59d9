/*
 * Concrete DealItemView that does the wiring AndroidAnnotations requires. The constructor resolves
 * the four colors, and onFinishInflate inflates the deal row layout into this view. The notifier
 * then calls onViewChanged, which looks up each child view by id and stores it in the inherited
 * fields. build is the entry point that performs both steps, leaving a view ready for bind.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.view.View;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealItemView_
        extends DealItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation: build calls onFinishInflate directly, and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DealItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here means the children exist and the fields are set before the view
     * is returned.
     */
    public static DealItemView build(Context context) {
        DealItemView_ instance = new DealItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Without the flag, a repeated call would add a second copy of the layout's children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_deals_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // While this instance's notifier is installed as current, registering this view as
        // listener goes to it. The previous notifier is put back at the end, so views built during
        // another view's setup don't disturb it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are read once at construction, so they are ready before any bind.
        red = ContextCompat.getColor(getContext(), R.color.mainRed);
        white = ContextCompat.getColor(getContext(), R.color.white);
        gray = ContextCompat.getColor(getContext(), R.color.mainGray);
        black = ContextCompat.getColor(getContext(), R.color.black);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, which uses findViewById on this view. A
        // missing id in the layout leaves its field null.
        layout = (ConstraintLayout) hasViews.internalFindViewById(R.id.layout);
        itemPicture = (ImageView) hasViews.internalFindViewById(R.id.itemPicture);
        validity = (TextView) hasViews.internalFindViewById(R.id.validity);
        addedStateImage = (ImageView) hasViews.internalFindViewById(R.id.addedStateImage);
        itemName = (TextView) hasViews.internalFindViewById(R.id.itemName);
        price = (TextView) hasViews.internalFindViewById(R.id.price);
        discount = (TextView) hasViews.internalFindViewById(R.id.discount);
    }

}
