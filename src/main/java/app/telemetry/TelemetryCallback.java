package app.telemetry;

import tasks.TaskSource;

import callbacks.ServiceCallback;

import client.ServiceClient;
import client.TelemetryRequest;

public final class TelemetryCallback implements ServiceCallback {
    public final TelemetryRequest request;

    @Override
    public final void onResult(Object o, Object jsonTask) {
        ServiceClient telemetryServiceClient = (TelemetryServiceClient) o;
        TaskSource taskSource = (TaskSource) jsonTask;
        int i = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceProxy) telemetryServiceClient.getService()).logTelemetry(this.request);
        taskSource.setResult(null);
    }

    public TelemetryCallback(TelemetryRequest telemetryRequest) {
        this.request = telemetryRequest;
    }
}
