/*
 * Exposes a GoogleApi entry point for logging telemetry requests. The static block builds one Api
 * descriptor from a TelemetryClientBuilder and a client key, and every instance passes that
 * descriptor and the given options to GoogleApi. execute wraps each request in a TelemetryCallback
 * inside a TaskApiCall that declares TelemetryFeatures.FEATURE. It submits the call with doWrite
 * and returns the Task, which the callback completes.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import features.TelemetryFeatures;

import auth.common.TelemetryInterface;
import auth.common.TelemetryOptions;
import auth.common.TelemetryRequest;

public final class TelemetryClient extends GoogleApi implements TelemetryInterface {
    private static final Api.AbstractClientBuilder CLIENT_BUILDER;
    public static final int DEFAULT_FLAGS;
    private static final Api.ClientKey SERVICE_OPTIONS = new Api.ClientKey();
    private static final Api TELEMETRY_API;

    static {
        DEFAULT_FLAGS = 0;
        Api.AbstractClientBuilder clientBuilder = new TelemetryClientBuilder();
        CLIENT_BUILDER = clientBuilder;
        TELEMETRY_API = new Api("ClientTelemetry.API", clientBuilder, SERVICE_OPTIONS);
    }

    public TelemetryClient(Context context, TelemetryOptions telemetryOptions) {
        super(context, TELEMETRY_API, telemetryOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task execute(TelemetryRequest telemetryRequest) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.FEATURE);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCallback(telemetryRequest));
        return doWrite(builder.build());
    }
}
