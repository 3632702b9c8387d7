/*
 * Runs a one-off TCP reachability check on a background thread named "NetTest" and times it. The
 * result goes to the log and, posted back to the UI thread, to a toast.
 */
package nettest;

import android.app.Activity;

import java.net.InetSocketAddress;
import java.net.Socket;

import utils.LogUtil;
import utils.ToastUtil;

/** Checks, off the main thread, that host[:port] (port 80 by default) accepts a TCP connection. */
public class NetTest {
    private static final int TIMEOUT_MS = 5000;

    public static void run(final Activity activity, final String host) {
        new Thread(() -> {
            long start = System.nanoTime();
            String outcome;
            try (Socket socket = new Socket()) {
                // A port is split off only when there is exactly one colon and it is not the first
                // character: "example.com:443" gives host "example.com" and port 443, while "::1"
                // has two colons and is used whole with port 80.
                int colon = host.lastIndexOf(':');
                boolean hasPort = colon > 0 && host.indexOf(':') == colon;
                socket.connect(new InetSocketAddress(hasPort ? host.substring(0, colon) : host,
                        hasPort ? Integer.parseInt(host.substring(colon + 1)) : 80), TIMEOUT_MS);
                outcome = "reachable";
            } catch (Exception e) {
                // Any failure ends here with the exception text, including a non-numeric port from
                // parseInt and the 5000 ms timeout.
                outcome = "unreachable (" + e + ")";
            }
            final String message = "NetTest " + host + " " + outcome + " in "
                    + (System.nanoTime() - start) / 1000000 + " ms";
            LogUtil.log("NetTest", message);
            activity.runOnUiThread(() -> ToastUtil.show(activity, message));
        }, "NetTest").start();
    }
}
