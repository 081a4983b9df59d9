/*
 * Settings row with a switch that mirrors the downloadAutomatically preference. bind loads the
 * stored value into the switch, then writes every later toggle back to the preference.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.SettingsViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.item_settings_download)
public class SettingsDownloadView extends BaseSettingsView {
	@ViewById(R.id.downloadSwitch)
	SwitchCompat downloadSwitch;

	@Pref
	Pref_ pref;

	public SettingsDownloadView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SettingsViewModel item) {
		this.item = item;

		final boolean downloadAuto = pref.downloadAutomatically()
		                                 .get();
		// The stored value is applied before the new listener is set. A listener left from an
		// earlier bind would only write that same stored value back, so binding never changes the
		// preference.
		downloadSwitch.setChecked(downloadAuto);
		downloadSwitch.setOnCheckedChangeListener((buttonView, downloadAutomaticallyChecked) -> pref.downloadAutomatically()
		                                                                                             .put(downloadAutomaticallyChecked));
	}
}
