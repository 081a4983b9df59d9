/*
 * Field-less event; subscribers react to its type alone, carrying no data.
 */
package cz.braletix.akcniceny.eventbus.ui;

public class FindLocationEvent {
}
