/*
 * Concrete SettingsDownloadView that builds itself. The constructor creates the Pref_ wrapper.
 * build, or the first onFinishInflate, inflates item_settings_download into this frame, and
 * onViewChanged then looks up downloadSwitch. Create rows through build, since downloadSwitch
 * stays null until onFinishInflate has run and bind would fail on it.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.view.View;
import android.support.v7.widget.SwitchCompat;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsDownloadView_
		extends SettingsDownloadView
		implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SettingsDownloadView_(Context context) {
        super(context);
        init_();
    }

    public static SettingsDownloadView build(Context context) {
        SettingsDownloadView_ instance = new SettingsDownloadView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guard so that a repeated onFinishInflate does not inflate and attach the layout a second
        // time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_settings_download, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier while the listener registers, then restores the
        // previous one so other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new Pref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        downloadSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.downloadSwitch));
    }

}
