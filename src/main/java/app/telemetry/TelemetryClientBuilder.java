/*
 * Creates the connection client for the telemetry Api: GoogleApi calls buildClient with the
 * options it was given, which are cast to TelemetryOptions and passed with the callbacks to a new
 * TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import auth.common.TelemetryOptions;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Throws ClassCastException if the Api was given options of another type.
        TelemetryOptions telemetryOptions = (TelemetryOptions) obj;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionCallbacks, onConnectionFailedListener);
    }

    TelemetryClientBuilder() {
    }
}
