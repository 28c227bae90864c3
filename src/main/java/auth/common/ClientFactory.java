/*
 * Static entry points that build a TelemetryClient. The one-argument form uses
 * TelemetryOptions.DEFAULT, which has no API key set.
 */
package auth.common;

import android.content.Context;

import app.telemetry.TelemetryClient;

public abstract class ClientFactory {
    public static TelemetryInterface create(Context context) {
        return createWithOptions(context, TelemetryOptions.DEFAULT);
    }

    public static TelemetryInterface createWithOptions(Context context, TelemetryOptions options) {
        return new TelemetryClient(context, options);
    }
}
