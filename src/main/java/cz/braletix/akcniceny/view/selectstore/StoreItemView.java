/*
 * Row of the store selection list for one store. bind shows the store's title and address, and
 * marks the store with a red remove icon and red title if it is selected, or a grey plus icon and
 * grey title if not. A tap records the store id as the last selected store in preferences, then
 * posts FavoriteStoreSelectedEvent.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.FavoriteStoreSelectedEvent;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.SelectStoreViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_select_store_item)
public class StoreItemView extends BaseSelectStoreItemView {
	@ViewById(R.id.selectedState)
	ImageView selectedState;

	@ViewById(R.id.address)
	TextView address;
	@ViewById(R.id.addressDetail)
	TextView addressDetail;

	@ColorRes(R.color.mainGray)
	int colorGray;
	@ColorRes(R.color.mainRed)
	int colorRed;

	@Pref
	Pref_ pref;

	public StoreItemView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SelectStoreViewModel item) {
		this.item = item;
		// The click listener below captures this store, and each bind replaces the listener, so a
		// tap refers to the store from the latest bind.
		final Store store = item.item;
		address.setText(store.getTitle());
		addressDetail.setText(store.getAddress());

		// Both branches set the icon and the colour, so a reused row never keeps the previous
		// store's selection look.
		if (item.isSelected) {
			selectedState.setImageResource(R.drawable.icon_remove_red);
			address.setTextColor(colorRed);
		} else {
			selectedState.setImageResource(R.drawable.icon_plus_gray);
			address.setTextColor(colorGray);
		}
		this.setOnClickListener((view) -> {
			pref.lastSelectedStore()
			    .put(store.getId());
			EventBus.getDefault()
			.post(new FavoriteStoreSelectedEvent());
		});
	}
}
