/*
 * Integer job priority levels; InitJob uses MID.
 */
package cz.braletix.akcniceny.job;

public class Priority {
    public static int LOW = 0;
    public static int MID = 500;
    public static int HIGH = 1000;
}
