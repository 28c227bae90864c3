package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.tasks.Task;

import features.TelemetryFeatures;

import api.ClientApi;
import api.GoogleApi;

import client.TelemetryInterface;
import client.TelemetryOptions;
import client.TelemetryRequest;

public final class TelemetryClient extends GoogleApi implements TelemetryInterface {
    private static final ClientApi.ClientBuilder CLIENT_BUILDER;
    public static final int DEFAULT_FLAGS;
    private static final ClientApi.ClientKey SERVICE_OPTIONS = new ClientApi.ClientKey();
    private static final ClientApi TELEMETRY_API;

    static {
        DEFAULT_FLAGS = 0;
        ClientApi.ClientBuilder clientBuilder = new TelemetryClientBuilder();
        CLIENT_BUILDER = clientBuilder;
        TELEMETRY_API = new ClientApi("ClientTelemetry.API", clientBuilder, SERVICE_OPTIONS);
    }

    public TelemetryClient(Context context, TelemetryOptions telemetryOptions) {
        super(context, TELEMETRY_API, telemetryOptions, GoogleApi.ApiOptions.DEFAULT);
    }

    @Override
    public final Task sendTelemetry(TelemetryRequest telemetryRequest) {
        f_2.a_2 builder = f_2.a();
        builder.d(TelemetryFeatures.FEATURE);
        builder.c(false);
        builder.b(new TelemetryCallback(telemetryRequest));
        return doWrite(builder.a());
    }
}
