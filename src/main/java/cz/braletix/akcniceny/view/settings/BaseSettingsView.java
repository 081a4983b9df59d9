/*
 * Common base for settings rows: each keeps the SettingsViewModel it was last bound to, exposed
 * through getItem, and subclasses render it in bind.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.SettingsViewModel;

public abstract class BaseSettingsView extends FrameLayout {
	protected SettingsViewModel item = new SettingsViewModel(-1);

	public BaseSettingsView(@NonNull Context context) {
		super(context);
	}

	public SettingsViewModel getItem() {
		return item;
	}

	public abstract void bind(SettingsViewModel item);
}
