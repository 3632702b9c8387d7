package app.ads;

/**
 * These are public static fields, not constants, so code can reassign them at runtime.
 */
public class AppConfig {
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID";

    public static String gamePageUrl = "https://play.google.com/store/apps/details?id=com.game.fun.mergetoys";

    /** Umeng app key. */
    public static String appId = "YOUR_UMENG_APP_KEY";

    /** OAuth web client id for Google sign-in's id token. */
    public static String googleClientId = "YOUR_GOOGLE_CLIENT_ID";
}
