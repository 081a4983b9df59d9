/*
 * Creates a StoresNearbyAdapter with a context, filling the application and context fields before
 * afterInject opens the database; rebind swaps the context and repeats this.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

import cz.braletix.akcniceny.Appl_;

public final class StoresNearbyAdapter_ extends StoresNearbyAdapter {
  private Context context_;

  private StoresNearbyAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static StoresNearbyAdapter_ getInstance_(Context context) {
    return new StoresNearbyAdapter_(context);
  }

  private void init_() {
    app = Appl_.getInstance();
    context = context_;
    afterInject();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
