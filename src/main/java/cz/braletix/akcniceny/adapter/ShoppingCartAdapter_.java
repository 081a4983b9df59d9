/*
 * Creates a ShoppingCartAdapter with a context and runs afterInject to open the database; rebind
 * swaps the context and opens it again, keeping the current cart results.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

public final class ShoppingCartAdapter_ extends ShoppingCartAdapter {
  private Context context_;

  private ShoppingCartAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static ShoppingCartAdapter_ getInstance_(Context context) {
    return new ShoppingCartAdapter_(context);
  }

  private void init_() {
    context = context_;
    afterInject();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
