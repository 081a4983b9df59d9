/*
 * Builds a SelectStoreAdapter around a context, filling the preferences and context fields before
 * running afterInject; rebind swaps the context and repeats this, querying the stores again.
 */
package cz.braletix.akcniceny.adapter;

import android.content.Context;

import cz.braletix.akcniceny.Pref_;

public final class SelectStoreAdapter_ extends SelectStoreAdapter {
  private Context context_;

  private SelectStoreAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static SelectStoreAdapter_ getInstance_(Context context) {
    return new SelectStoreAdapter_(context);
  }

  private void init_() {
    pref = new Pref_(context_);
    context = context_;
    afterInject();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
