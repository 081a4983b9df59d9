/*
 * Settings row with an add button. The button asks the screen to open the brand section by posting
 * ShowBrandSectionEvent on the default EventBus.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.ShowBrandSectionEvent;
import cz.braletix.akcniceny.model.viewmodel.SettingsViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_settings_add_store)
public class SettingsAddStoreView extends BaseSettingsView {

	public SettingsAddStoreView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SettingsViewModel item) {
		// Only stores the model, because nothing in this row's layout depends on it.
		this.item = item;
	}

	@Click(R.id.addStoreBt)
	public void onAddClicked(){
		EventBus.getDefault()
		        .post(new ShowBrandSectionEvent());
	}

}
