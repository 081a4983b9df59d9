/*
 * Cart row for a free-text entry: bind shows the entry's text and a green or gray cart icon for
 * its bought state, and makes the whole row toggle that state on click. A separate remove button
 * deletes the entry by the id of the bound item; both actions read the model kept by bind, so bind
 * must run before either click.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shopping_cart_deal_extra)
public class ShopDealExtraItemView extends BaseShoppingCartItemView {

    @ViewById(R.id.boughtStatus)
    ImageView boughtStatus;

    @ViewById(R.id.productTitle)
    TextView productTitle;

    @ViewById(R.id.removeDeal)
    ImageView removeDeal;

    public ShopDealExtraItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(ShoppingCartViewModel item) {
        this.item = item;
        ShoppingCartItem scItem = item.item;

        if (scItem.isBought()) {
            boughtStatus.setImageResource(R.drawable.icon_shoppingcart_small_green);
        } else {
            boughtStatus.setImageResource(R.drawable.icon_shoppingcart_small_gray);
        }

        productTitle.setText(scItem.getToBuy());

        // The listener is replaced on every bind; dealClicked reads this.item when clicked, so it
        // acts on the latest bound entry.
        setOnClickListener(v -> dealClicked());
    }

    @Click(R.id.removeDeal)
    public void removeDealClicked() {
        try {
            ShoppingCartHelper.removeItemFromShoppingCart(item.item.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealClicked() {
        try {
            ShoppingCartHelper.toggleBought(item.item.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
