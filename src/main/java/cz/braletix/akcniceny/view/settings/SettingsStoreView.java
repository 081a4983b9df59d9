/*
 * Settings row for one favourite store. bind loads the brand logo with Picasso and shows the store
 * title. Four buttons act on the bound store: save it as last selected and show its deals, open
 * its flyer, show its detail, or remove it from favourites. Each click handler reads item.item
 * when tapped, so it acts on whichever store was bound last.
 */
package cz.braletix.akcniceny.view.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.Appl;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.eventbus.ui.ShowDealsSectionEvent;
import cz.braletix.akcniceny.eventbus.ui.ShowStoreDetailEvent;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.viewmodel.SettingsViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_settings_favorite_store)
public class SettingsStoreView extends BaseSettingsView {
	@ViewById(R.id.brandLogo)
	ImageView brandLogo;
	@ViewById(R.id.storeTitle)
	TextView storeTitle;
	@ViewById(R.id.showDeals)
	TextView showDeals;
	@ViewById(R.id.showFlyer)
	TextView showFlyer;
	@ViewById(R.id.showDetail)
	TextView showDetail;
	@ViewById(R.id.removeStore)
	ImageView removeStore;

	@Pref
	Pref_ pref;

	public SettingsStoreView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SettingsViewModel item) {
		this.item = item;
		final Store store = item.item;
		// With no store, the logo and title are not touched.
		if (null != store) {
			// The placeholder shows while the logo loads and also replaces it when loading fails.
			Picasso.with(getContext())
			       .load(store.getBrand()
			                  .getBrandLogo())
			       .placeholder(R.drawable.icon_placeholder)
			       .error(R.drawable.icon_placeholder)
			       .into(brandLogo);
			storeTitle.setText(store.getTitle());
		}
	}

	@Click(R.id.showDeals)
	void showDeals() {
		// The preference is written before the event is posted, the same order the store selection
		// rows use.
		pref.lastSelectedStore()
		    .put(item.item.getId());
		EventBus.getDefault()
		        .post(new ShowDealsSectionEvent());
	}

	@Click(R.id.showFlyer)
	void showFlyer() {
		Appl.openFlyer(getContext(), item.item.getFlyerId());
	}

	@Click(R.id.showDetail)
	void showDetail() {
		EventBus.getDefault()
		        .post(new ShowStoreDetailEvent(item.item.getId()));
	}

	@Click(R.id.removeStore)
	void removeFavorite() {
		StoreHelper.removeFavorite(item.item.getId());
	}
}
