package app.telemetry;

import android.content.Context;
import android.os.Looper;

import api.ClientApi;

import callbacks.ConnectionCallbacks;
import callbacks.OnConnectionFailedListener;

import client.ClientSettings;
import client.TelemetryOptions;

final class TelemetryClientBuilder extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        TelemetryOptions telemetryOptions = (TelemetryOptions) obj;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionCallbacks, onConnectionFailedListener);
    }

    TelemetryClientBuilder() {
    }
}
