/*
 * Response body carrying the deal list under the deals key.
 */
package cz.braletix.akcniceny.model.network.wrapper;

import cz.braletix.akcniceny.model.database.good.Deal;

import java.util.List;

public class DealsWrapper {
    public List<Deal> deals;
}
