package support;

/** Support links, set by App at start. */
public class SupportConfig {
    /**
     * Mutable statics; readers that run before App sets them see the defaults.
     */
    public static String developerUrl = "";

    public static String gamePageUrl = "";

    public static String privacyUrl = "";
}
