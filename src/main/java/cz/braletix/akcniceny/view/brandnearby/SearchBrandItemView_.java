/*
 * Subclass of SearchBrandItemView that inflates item_brand_nearby_search into itself and hooks its
 * search field to editTextChanged. build constructs it, which registers this on a private
 * notifier, then calls onFinishInflate; the first call inflates and notifies, and onViewChanged
 * adds a text watcher. Every later text change calls editTextChanged with the field.
 */
package cz.braletix.akcniceny.view.brandnearby;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds layout inflation and the search text watcher to SearchBrandItemView; create it with build.
 */
public final class SearchBrandItemView_
        extends SearchBrandItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set by the first onFinishInflate so inflation and watcher setup happen once; a repeated
     * setup would add a second watcher and call editTextChanged twice per edit.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchBrandItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchBrandItemView build(Context context) {
        SearchBrandItemView_ instance = new SearchBrandItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_brand_nearby_search, this);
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
        // Searches this view's children, which exist only after onFinishInflate has inflated the
        // layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        final TextView view_searchBarEditText = (TextView) hasViews.internalFindViewById(R.id.searchBarEditText);
        // A layout without searchBarEditText gets no watcher and no error.
        if (view_searchBarEditText != null) {
            view_searchBarEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on each edit before afterTextChanged; typing one letter, for example,
                    // calls editTextChanged once with the field.
                    SearchBrandItemView_.this.editTextChanged(view_searchBarEditText);
                }
            });
        }
    }

}
