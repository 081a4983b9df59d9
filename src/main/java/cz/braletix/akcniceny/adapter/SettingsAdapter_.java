package cz.braletix.akcniceny.adapter;

import android.content.Context;

public final class SettingsAdapter_ extends SettingsAdapter {
  private Context context_;

  private SettingsAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static SettingsAdapter_ getInstance_(Context context) {
    return new SettingsAdapter_(context);
  }

  /**
   * Only the context is injected; afterInject then queries and builds the items.
   */
  private void init_() {
    context = context_;
    afterInject();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
