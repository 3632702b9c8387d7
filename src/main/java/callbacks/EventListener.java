/*
 * Callback for named events, one with the id alone, one with a string map and an integer value.
 */
package callbacks;

import android.content.Context;

import java.util.Map;

public interface EventListener {

    void onEvent(Context context, String eventId);

    void onEventValue(Context context, String eventId, Map<String, String> map, int value);
}
