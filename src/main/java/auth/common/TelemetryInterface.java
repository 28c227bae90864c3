/*
 * A single-method contract that takes a TelemetryRequest and returns an asynchronous Task for its
 * result.
 */
package auth.common;

import com.google.android.gms.tasks.Task;

public interface TelemetryInterface {
    Task execute(TelemetryRequest telemetryRequest);
}
