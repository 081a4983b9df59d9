/*
 * Immutable event carrying a float progress value fixed at construction.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class InitBrandsProgressEvent {

    public final float progress;

    public InitBrandsProgressEvent(float progress) {
        this.progress = progress;
    }
}
