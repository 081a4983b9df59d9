/*
 * Footer row of the store selection list. Its button asks the screen to open the brand section by
 * posting a ShowBrandSectionEvent on the default EventBus.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.ShowBrandSectionEvent;
import cz.braletix.akcniceny.model.viewmodel.SelectStoreViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_select_store_footer)
public class FooterItemView extends BaseSelectStoreItemView {

	public FooterItemView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SelectStoreViewModel item) {
		// Only stores the model, because nothing in the footer layout depends on it.
		this.item = item;
	}

	@Click(R.id.addStoreBt)
	public void addStoreClicked() {
		EventBus.getDefault().post(new ShowBrandSectionEvent());
	}
}
