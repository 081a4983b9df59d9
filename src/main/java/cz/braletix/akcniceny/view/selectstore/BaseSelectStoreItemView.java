/*
 * Common base for store-selection rows: each row keeps the model it was last bound to, readable
 * through getItem, and subclasses render that model in bind.
 */
package cz.braletix.akcniceny.view.selectstore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.SelectStoreViewModel;

public abstract class BaseSelectStoreItemView extends FrameLayout {
	/**
	 * Non-null from construction, so getItem works before the first bind.
	 */
	protected SelectStoreViewModel item = new SelectStoreViewModel(-1);

	public BaseSelectStoreItemView(@NonNull Context context) {
		super(context);
	}

	public SelectStoreViewModel getItem() {
		return item;
	}

	public abstract void bind(SelectStoreViewModel item);

}
