/*
 * Image view that loads a static map picture centred on a store, with a marker, through Picasso,
 * showing the placeholder icon while loading and on failure.
 */
package cz.braletix.akcniceny.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

import cz.braletix.akcniceny.R;

import java.util.Locale;

/**
 * Static map picture of a store's position.
 */
public class StoreDetailMapView extends AppCompatImageView {

    /**
     * Each coordinate is used twice through positional arguments; with Locale.US the decimal point
     * is a dot, so 50.08 and 14.42 give center=50.080000,14.420000.
     */
    private static final String MAP_URL =
            "https://maps.googleapis.com/maps/api/staticmap?zoom=15&size=640x320&center=%1$f,%2$f&markers=%1$f,%2$f";

    public StoreDetailMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(double latitude, double longitude) {
        Picasso.with(getContext())
                .load(String.format(Locale.US, MAP_URL, latitude, longitude))
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .into(this);
    }
}
