/*
 * Connects to the Play services client telemetry service through GmsClient, which uses these
 * overrides to find and bind it. The start action and descriptor name the remote service, and
 * toBundle turns the options into extra request arguments. createServiceInterface wraps the
 * returned binder in a TelemetryServiceProxy, which TelemetryCallback then calls.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import features.TelemetryFeatures;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import auth.common.TelemetryOptions;

public final class TelemetryServiceClient extends GmsClient {
    private final TelemetryOptions telemetryOptions;

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return this.telemetryOptions.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. A binder in the same process whose local interface is already
        // a TelemetryServiceProxy is returned as it is, and any other binder is wrapped in a new
        // proxy.
        if (iBinder == null) {
            return null;
        }
        // The name passed here must match getServiceDescriptor for the local lookup to find an
        // interface.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The integer and the callbacks go to GmsClient unchanged; telemetryOptions is kept for
        // getGetServiceRequestExtraArgs.
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.telemetryOptions = telemetryOptions;
    }
}
