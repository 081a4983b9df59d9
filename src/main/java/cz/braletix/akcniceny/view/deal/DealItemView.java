/*
 * Shows one deal as a list row, and a tap adds the deal to the shopping cart or removes it. bind
 * loads the picture with Picasso, writes the validity, title, price and discount, then colors the
 * row from isInShoppingCart. The @ViewById views and @ColorRes ints are filled in by the
 * underscore subclass, so bind must not run before that.
 */
package cz.braletix.akcniceny.view.deal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.model.ShoppingCartHelper;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.model.viewmodel.DealItemViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.item_deals_item)
public class DealItemView extends BaseDealItemView {

    /**
     * Day and month only, each zero-padded and followed by a dot: 5 March gives "05. 03.". One
     * instance is shared by every row.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd. MM.");

    @ViewById(R.id.layout)
    ConstraintLayout layout;
    @ViewById(R.id.itemPicture)
    ImageView itemPicture;
    @ViewById(R.id.validity)
    TextView validity;
    @ViewById(R.id.addedStateImage)
    ImageView addedStateImage;
    @ViewById(R.id.itemName)
    TextView itemName;
    @ViewById(R.id.price)
    TextView price;
    @ViewById(R.id.discount)
    TextView discount;

    @ColorRes(R.color.mainRed)
    int red;
    @ColorRes(R.color.white)
    int white;
    @ColorRes(R.color.mainGray)
    int gray;
    @ColorRes(R.color.black)
    int black;

    public DealItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bind(DealItemViewModel item) {
        this.item = item;

        final Deal deal = item.item;
        // A model without a deal leaves every child view and the click listener as the previous
        // bind set them.
        if (deal == null) {
            return;
        }
        // Picasso shows the placeholder while the image loads and again if the load fails.
        Picasso.with(getContext())
                .load(deal.getImageUrl())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .into(itemPicture);

        // With a deal valid from 5 to 11 March, this yields "<label>: 05. 03. - 11. 03.".
        String dates = getContext().getString(R.string.fragment_deals_validity) + ": ";
        dates += DATE_FORMAT.format(deal.getStartDate());
        dates += " - ";
        dates += DATE_FORMAT.format(deal.getEndDate());
        validity.setText(dates);

        itemName.setText(deal.getTitle());
        // Two decimals with a decimal comma: 12.9 becomes "12,90" followed by the currency string.
        price.setText(String.format(Locale.US, "%.2f", deal.getPrice()).replace(".", ",") + " " + getContext().getString(R.string.currency));
        discount.setText(deal.getDiscount());

        // Both branches set the background, both text colors and the icon. A recycled row
        // therefore shows no leftover cart styling.
        if (item.isInShoppingCart) {
            layout.setBackgroundColor(red);
            itemName.setTextColor(black);
            price.setTextColor(white);
            addedStateImage.setImageResource(R.drawable.icon_square_remove_red);
        } else {
            layout.setBackgroundColor(white);
            itemName.setTextColor(gray);
            price.setTextColor(red);
            addedStateImage.setImageResource(R.drawable.icon_square_plus_gray);
        }

        // The lambda reads the item field at tap time, so it acts on the model from the latest
        // bind.
        setOnClickListener(v -> toggleShoppingCart());
    }

    private void toggleShoppingCart() {
        // The choice follows the flag set when the row was bound. This method neither flips
        // isInShoppingCart nor restyles the row. Any exception from the helper is printed and
        // otherwise ignored.
        if (item.isInShoppingCart) {
            try {
                ShoppingCartHelper.removeDealFromShoppingCart(item.item.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Adding needs the deal's store id as well as the deal id. Removing needs the deal
                // id alone.
                ShoppingCartHelper.addDeal(item.item.getStore().getId(), item.item.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
