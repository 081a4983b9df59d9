/*
 * Cart row with a text field and an add button that appends a free-text entry to the cart of the
 * bound model's store; bind just keeps the model, whose storeId is read at click time.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.ImageView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shopping_cart_add_extra)
public class ShopDealAddExtraItemView extends BaseShoppingCartItemView {

    @ViewById(R.id.addExtraDeal)
    ImageView addExtraDeal;

    @ViewById(R.id.extraDeal)
    EditText extraDeal;

    public ShopDealAddExtraItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(ShoppingCartViewModel item) {
        this.item = item;
    }

    @Click(R.id.addExtraDeal)
    public void onAddExtraDealClicked() {
        final String toBuy = extraDeal.getText().toString();

        // The field is emptied before the check, so an empty submit only clears it; just the
        // length is tested, so text of two spaces has length 2 and is still added.
        extraDeal.setText("");

        if (toBuy.length() != 0) {
            try {
                ShoppingCartHelper.addExtraDeal(item.storeId, toBuy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
