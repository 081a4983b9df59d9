/*
 * Concrete StoreItemView that builds itself. The constructor creates the Pref_ wrapper and
 * resolves the two colours. build, or the first onFinishInflate, inflates item_select_store_item
 * into this frame, and onViewChanged then looks up the three child views. Create rows through
 * build: with the plain constructor, selectedState, address and addressDetail stay null until
 * onFinishInflate runs, and bind would fail on them.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.view.View;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreItemView_
		extends StoreItemView
		implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public StoreItemView_(Context context) {
        super(context);
        init_();
    }

    public static StoreItemView build(Context context) {
        StoreItemView_ instance = new StoreItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen only once even if onFinishInflate is called again, which
        // would otherwise add a second copy of the layout as children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_select_store_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this view's own while the listener registers, then
        // restored, so the registration lands only on this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new Pref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        colorGray = ContextCompat.getColor(getContext(), R.color.mainGray);
        colorRed = ContextCompat.getColor(getContext(), R.color.mainRed);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        selectedState = ((ImageView) hasViews.internalFindViewById(R.id.selectedState));
        address = ((TextView) hasViews.internalFindViewById(R.id.address));
        addressDetail = ((TextView) hasViews.internalFindViewById(R.id.addressDetail));
    }

}
