package cz.braletix.akcniceny.model.network.wrapper;

/**
 * Body of an endpoint that no job reads yet.
 */
public class OpeningHoursWrapper {
}
