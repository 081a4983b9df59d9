/*
 * Failure event with no fields of its own; inherits message and errors.
 */
package cz.braletix.akcniceny.eventbus.network;

import cz.braletix.akcniceny.eventbus.BaseErrorEvent;

public class InitBrandsFailedEvent extends BaseErrorEvent {
}
