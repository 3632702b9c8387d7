package app.ads;

public class FyberCredentials {
    /** The offer wall network OfferWallModule opens. */
    public static String mediationSdkName = "ironSource";
}
