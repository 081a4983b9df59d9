/*
 * Cart row for a deal: bind shows the bought state as a green or gray icon and, when the entry has
 * a deal, its image, title, price with the currency string, and end date. Tapping the row toggles
 * the bought state and the remove button deletes the entry, both through ShoppingCartHelper by the
 * id of the bound item.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.database.good.ShoppingCartItem;
import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shopping_cart_deal)
public class ShopDealItemView extends BaseShoppingCartItemView {

    /**
     * Day and month without leading zeros, e.g. day 5 of month 3 prints "5. 3."; the instance is
     * static, so all rows share one formatter.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d. M.");

    @ViewById(R.id.boughtStatus)
    ImageView boughtStatus;

    @ViewById(R.id.productImage)
    ImageView productImage;

    @ViewById(R.id.productTitle)
    TextView productTitle;

    @ViewById(R.id.price)
    TextView price;

    @ViewById(R.id.validity)
    TextView validity;

    @ViewById(R.id.removeDeal)
    ImageView removeDeal;

    public ShopDealItemView(@NonNull Context context) {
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

        Deal deal = scItem.getDeal();

        // Without a deal only the bought icon is refreshed; the image, title, price and validity
        // views keep whatever an earlier bind put there.
        if (deal != null) {
            Picasso.with(getContext())
                    .load(deal.getImageUrl())
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .into(productImage);

            productTitle.setText(deal.getTitle());
            // Formats 12.9 as "12,90 ", 12.95 as "12,95 " and 12.0 as "12,00 ".
            price.setText(String.format(Locale.US, "%.2f", deal.getPrice()).replace(".", ",") + " " + getContext().getString(R.string.currency));
            validity.setText(getContext().getString(R.string.fragment_shopping_cart_until) + " " + DATE_FORMAT.format(deal.getEndDate()));

            // Set only when a deal is present; dealClicked reads this.item at click time.
            setOnClickListener(v -> dealClicked());
        }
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
