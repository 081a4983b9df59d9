/*
 * Header row of the store selection list that shows an informational text taken from the bound
 * model.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.SelectStoreViewModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_select_store_header_infobox)
public class HeaderInfoBoxItemView extends BaseSelectStoreItemView {
	@ViewById(R.id.infoBoxText)
	TextView infoBoxText;

	public HeaderInfoBoxItemView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bind(SelectStoreViewModel item) {
		this.item = item;
		// The text is set from the model's headerStringResource on every bind, replacing whatever
		// a reused row showed before.
		infoBoxText.setText(item.headerStringResource);
	}
}
