/*
 * Subclass of CategoryHeaderView that inflates item_deals_section_header into itself and binds
 * categoryTitle and categoryLayout. Its constructor registers the view on a private notifier;
 * build follows with onFinishInflate, which inflates once and fires the notifier so onViewChanged
 * fills both fields.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and view lookup to CategoryHeaderView; create it with build.
 */
public final class CategoryHeaderView_
        extends CategoryHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate from inflating the header layout a second time into the
     * same view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryHeaderView build(Context context) {
        CategoryHeaderView_ instance = new CategoryHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_deals_section_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly making onViewChangedNotifier_ the global notifier attaches this listener to it;
        // restoring the previous one leaves other views' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The lookup HasViews declares in androidannotations-api 4.x; onViewChanged binds through it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's children, so it finds nothing before onFinishInflate has inflated
        // the layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryTitle = (TextView) hasViews.internalFindViewById(R.id.categoryTitle);
        // The generic lookup takes its type from the field, so no cast is written; a missing id
        // leaves categoryLayout null.
        categoryLayout = hasViews.internalFindViewById(R.id.categoryLayout);
    }

}
