/*
 * Cart row whose button empties the cart of the store held by the bound model; bind only keeps the
 * model, and the click reads its storeId at click time.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_shopping_cart_empty_cart)
public class EmptyCartItemView extends BaseShoppingCartItemView {

    public EmptyCartItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(ShoppingCartViewModel item) {
        this.item = item;
    }

    @Click(R.id.emptyCart)
    public void emptyCartClicked() {
        // Any failure is printed and swallowed, so a failed call shows nothing in the UI.
        try {
            ShoppingCartHelper.emptyShoppingCart(item.storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
