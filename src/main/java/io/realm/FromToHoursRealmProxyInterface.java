package io.realm;

/**
 * Get and set pair for a from and to time, both stored as strings.
 */
public interface FromToHoursRealmProxyInterface {
    public String realmGet$from();
    public void realmSet$from(String value);
    public String realmGet$to();
    public void realmSet$to(String value);
}
