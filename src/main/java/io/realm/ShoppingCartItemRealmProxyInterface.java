package io.realm;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Deal;

/**
 * Get and set pairs for a shopping cart item: a string id, toBuy text, the isDeal and isBought
 * flags, and links to a Deal and a Store.
 */
public interface ShoppingCartItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$toBuy();
    public void realmSet$toBuy(String value);
    /**
     * isDeal is a separate flag from the deal link, so reading the flag does not check whether a
     * Deal is actually linked.
     */
    public boolean realmGet$isDeal();
    public void realmSet$isDeal(boolean value);
    public boolean realmGet$isBought();
    public void realmSet$isBought(boolean value);
    public Deal realmGet$deal();
    public void realmSet$deal(Deal value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
}
