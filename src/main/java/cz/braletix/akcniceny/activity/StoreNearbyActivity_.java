/*
 * Fills StoreNearbyActivity's annotated fields and binds its views. Before super.onCreate, init_
 * registers this activity as a view listener, reads the brand id extra, and sets the application
 * and the adapter. setContentView then finds the four views and calls afterViews. IntentBuilder_
 * targets this subclass, and an intent must name StoreNearbyActivity_ for the injection to run.
 */
package cz.braletix.akcniceny.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.StoresNearbyAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreNearbyActivity_
    extends StoreNearbyActivity
    implements HasViews, OnViewChangedListener
{

    public static final String BRAND_ID_EXTRA = "brand_id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the listener registered in init_ land on this activity's
        // notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, so afterViews runs at the end of onCreate with
        // the fields and views already set.
        setContentView(R.layout.activity_store_nearby);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = Appl_.getInstance();
        storesNearbyAdapter = StoresNearbyAdapter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is in place, so the lookups in onViewChanged
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static StoreNearbyActivity_.IntentBuilder_ intent(Context context) {
        return new StoreNearbyActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        stores = (RecyclerView) hasViews.internalFindViewById(R.id.stores);
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only a key that is present overwrites brandId; otherwise brandId keeps its default.
        if (extras_ != null && extras_.containsKey(BRAND_ID_EXTRA)) {
            brandId = extras_.getLong(BRAND_ID_EXTRA);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoreNearbyActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, StoreNearbyActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches through context.startActivity with the options last set on the builder.
            context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }
    }

}
