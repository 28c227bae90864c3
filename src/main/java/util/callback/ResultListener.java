/*
 * Callback interface receiving one Firebase event per onResult call.
 */
package util.callback;

import com.google.firebase.events.Event;

public interface ResultListener {
    void onResult(Event event);
}
