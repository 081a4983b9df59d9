/*
 * Concrete SearchHeaderView that inflates item_store_nearby_header, injects the application
 * instance, fills the view fields and hooks the button and text listeners, then calls afterViews.
 * It also reroutes getLocation to a background executor and locationReceived to the main thread,
 * so the base class's blocking geocode and its UI updates each run on the proper thread.
 */
package cz.braletix.akcniceny.view.storenearby;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.maps.model.GeocodingResult;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHeaderView_ extends SearchHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static SearchHeaderView build(Context context) {
        SearchHeaderView_ instance = new SearchHeaderView_(context);
        // A view created in code gets no framework onFinishInflate call, so build triggers
        // inflation itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_store_nearby_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier, which is then swapped back out so an
        // enclosing component keeps its notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set during construction, before inflation and afterViews.
        app = Appl_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        brandLogo = (ImageView) hasViews.internalFindViewById(R.id.brandLogo);
        closestStores = (Button) hasViews.internalFindViewById(R.id.closestStores);
        closestStoresBox = (ViewGroup) hasViews.internalFindViewById(R.id.closestStoresBox);
        infoBox = (ViewGroup) hasViews.internalFindViewById(R.id.infoBox);
        divider = hasViews.internalFindViewById(R.id.divider);
        address = (EditText) hasViews.internalFindViewById(R.id.address);
        if (closestStores != null) {
            closestStores.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClosestStoresClicked();
                }
            });
        }
        // The address field is looked up again as a TextView for the watcher.
        final TextView view_address = (TextView) hasViews.internalFindViewById(R.id.address);
        if (view_address != null) {
            view_address.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every edit; only onTextChanged is used, and the debounce in
                    // afterViews limits geocoding.
                    editTextChanged(view_address);
                }
            });
        }
        // Runs last, after every view field above is set, since afterViews uses infoBox, divider
        // and closestStoresBox.
        afterViews();
    }

    @Override
    public void locationReceived(final GeocodingResult[] results) {
        // The base call is posted to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchHeaderView_.super.locationReceived(results);
            }
        }, 0L);
    }

    @Override
    public void getLocation(final String address) {
        // The base getLocation, with its blocking geocode, runs on the background executor instead
        // of the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchHeaderView_.super.getLocation(address);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler rather
                    // than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
