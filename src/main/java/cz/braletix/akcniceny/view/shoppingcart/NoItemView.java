/*
 * Cart row with a fixed layout and no controls; bind only keeps the model so that getItem reports
 * it, and the layout carries all the content.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_shopping_cart_no_item)
public class NoItemView extends BaseShoppingCartItemView {

    public NoItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(ShoppingCartViewModel item) {
        this.item = item;
    }

}
