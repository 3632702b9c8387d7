/*
 * Event names for a push being clicked, dismissed and received.
 */
package app.ads;

public class EventNames {
    public static String pushClickEvent = "push_click";

    public static String pushDismissEvent = "push_dismiss";

    public static String pushReceiverEvent = "push_receive";
}
