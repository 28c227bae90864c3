/*
 * Checks that the service interface the telemetry client wraps around a binder sends a
 * logTelemetry request across as a parcel. A local Binder takes the service's place: it checks the
 * interface token, reads the request back out of the parcel and records it. The test then compares
 * the recorded type and item count with what it sent.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.MethodInvocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auth.common.TelemetryOptions;
import auth.common.TelemetryRequest;

@RunWith(RobolectricTestRunner.class)
public class TelemetryServiceClientTest {
    /**
     * Must match the interface token the proxy writes first, or enforceInterface in onTransact
     * throws SecurityException.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    @Test
    public void serviceInterfaceSendsTheRequestToTheTelemetryService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        TelemetryServiceClient client = new TelemetryServiceClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), TelemetryOptions.DEFAULT, callbacks, result -> { });
        List<TelemetryRequest> received = new ArrayList<>();
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                // Code 1 is the transaction the proxy's logTelemetry uses here; the nonzero int is
                // the AIDL marker written before a non-null parcelable, so a null request is not
                // recorded.
                if (code == 1 && data.readInt() != 0) {
                    received.add(TelemetryRequest.CREATOR.createFromParcel(data));
                }
                // Returning true reports the transaction as handled, so the caller's transact does
                // not treat it as unknown.
                return true;
            }
        };
        // Type 7 and a single item give values the assertions below can tell apart from defaults.
        TelemetryRequest request = new TelemetryRequest(7, null);
        request.addItem(new MethodInvocation(1, 0, 0, 10L, 20L, null, null, 0));

        ((TelemetryServiceProxy) client.createServiceInterface(service)).logTelemetry(request);

        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getType());
        assertEquals(1, received.get(0).getItems().size());
    }
}
