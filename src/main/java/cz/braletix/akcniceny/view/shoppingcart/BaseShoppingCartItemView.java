/*
 * Abstract base for shopping-cart list rows: subclasses implement bind to keep a view model, and
 * getItem returns it, or a model built with -1 before any bind.
 */
package cz.braletix.akcniceny.view.shoppingcart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cz.braletix.akcniceny.model.viewmodel.ShoppingCartViewModel;

public abstract class BaseShoppingCartItemView extends FrameLayout {

    protected ShoppingCartViewModel item = new ShoppingCartViewModel(-1);

    abstract public void bind(ShoppingCartViewModel item);

    public BaseShoppingCartItemView(@NonNull Context context) {
        super(context);
    }

    public ShoppingCartViewModel getItem() {
        return item;
    }
}
