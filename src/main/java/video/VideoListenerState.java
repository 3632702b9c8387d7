/*
 * Flags for which event kinds VideoAdLoader has already forwarded, each at most once.
 */
package video;

public class VideoListenerState {
    public boolean loadStartNotified;
    public boolean rewardNotified;
    public boolean clickNotified;
    public boolean loadedNotified;

    public boolean loadFailNotified;

    public boolean openNotified;

    public boolean closed;
}
