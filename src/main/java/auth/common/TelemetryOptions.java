/*
 * Immutable API options holding one optional API key, built through the nested builder. The key is
 * exported into a Bundle. Equality and hash code depend on the key alone, so two options with the
 * same key, or both without one, compare equal.
 */
package auth.common;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TelemetryOptions implements Api.ApiOptions {
    /**
     * Built with no key, so its bundle is empty.
     */
    public static final TelemetryOptions DEFAULT = builder().build();
    private final String apiKey;

    TelemetryOptions(String key, DefaultConstructorMarker marker) {
        this.apiKey = key;
    }

    public static ApiOptionsBuilder builder() {
        return new ApiOptionsBuilder(null);
    }

    /**
     * The "api" entry is added only when a key is set, so a null key gives an empty bundle.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.apiKey != null) {
            bundle.putString("api", this.apiKey);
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
        return Objects.equal(this.apiKey, ((TelemetryOptions) obj).apiKey);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.apiKey);
    }

    /**
     * A mutable builder. setApiKey returns the builder for chaining, and build copies the current
     * key into a new options object, so later setApiKey calls do not change options already built.
     */
    public static class ApiOptionsBuilder {
        private String apiKey;

        ApiOptionsBuilder(DefaultConstructorMarker marker) {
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
