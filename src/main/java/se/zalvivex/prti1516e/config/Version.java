/*
 * Reports the library's fixed name and build as one string.
 */
package se.zalvivex.prti1516e.config;

public class Version {
    public static String getFullVersion() {
        return "prti1516 1.0-SNAPSHOT";
    }
}
