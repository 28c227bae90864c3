package features;

import com.google.android.gms.common.Feature;

/**
 * The Play services feature that the telemetry API needs on the device's Play services.
 */
public final class TelemetryFeatures {
    public static final Feature FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = {FEATURE};

    private TelemetryFeatures() {
    }
}
