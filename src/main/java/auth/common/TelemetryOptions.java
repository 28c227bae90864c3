package auth.common;

import android.os.Bundle;

import api.ClientApi;

public class TelemetryOptions implements ClientApi.ApiOptions {
    public static final TelemetryOptions DEFAULT = builder().build();
    private final String apiKey;

    TelemetryOptions(String key, ConstructorMarker marker) {
        this.apiKey = key;
    }

    public static ApiOptionsBuilder builder() {
        return new ApiOptionsBuilder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = this.apiKey;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TelemetryOptions)) {
            return false;
        }
        return Equality.equal(this.apiKey, ((TelemetryOptions) obj).apiKey);
    }

    @Override
    public final int hashCode() {
        return Equality.hash(this.apiKey);
    }

    public static class ApiOptionsBuilder {
        private String apiKey;

        ApiOptionsBuilder(OptionsMarker marker) {
        }

        public TelemetryOptions build() {
            return new TelemetryOptions(this.apiKey, null);
        }

        public ApiOptionsBuilder setApiKey(String key) {
            this.apiKey = key;
            return this;
        }
    }
}
