/*
 * Event carrying the clicked View itself, fixed at construction time.
 */
package cz.braletix.akcniceny.eventbus.ui;

import android.view.View;

public class DealCategoryClickedEvent {

    public final View view;

    public DealCategoryClickedEvent(View view) {
        this.view = view;
    }
}
