/*
 * Performs one telemetry log call on a connected Play services client: accept receives the
 * TelemetryServiceClient and the task source, sends the stored request through the service proxy,
 * and completes the task with a null result.
 */
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

import auth.common.TelemetryRequest;

public final class TelemetryCallback implements RemoteCall {
    public final TelemetryRequest request;

    @Override
    public final void accept(Object o, Object jsonTask) throws RemoteException {
        BaseGmsClient telemetryServiceClient = (TelemetryServiceClient) o;
        TaskCompletionSource taskSource = (TaskCompletionSource) jsonTask;
        int i = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceProxy) telemetryServiceClient.getService()).logTelemetry(this.request);
        taskSource.setResult(null);
    }

    public TelemetryCallback(TelemetryRequest telemetryRequest) {
        this.request = telemetryRequest;
    }
}
