/*
 * Event id strings for analytics: launch country, first install and launcher.
 */
package config;

public class EventIds {
    public static final String LAUNCH_COUNTRY_EVENT = "launch_country";

    public static final String FIRST_INSTALL_EVENT = "first_install";

    public static final String LAUNCHER_EVENT = "launcher";
}
