/*
 * An immutable parcelable record of a sync outcome: an int code, two flags and two int counts.
 * writeToParcel emits them as safe-parcel fields 1 through 5, and CREATOR supplies the reader for
 * the same ids.
 */
package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SyncStatus extends AbstractSafeParcelable {
    /**
     * SyncStatusCreator must read fields 1 to 5 with the same types that writeToParcel writes.
     */
    public static final Parcelable.Creator<SyncStatus> CREATOR = new SyncStatusCreator();

    private final int code;
    private final boolean fresh;
    private final boolean valid;
    private final int retries;
    private final int timeout;

    public SyncStatus(int code, boolean fresh, boolean valid, int retries, int timeout) {
        this.code = code;
        this.fresh = fresh;
        this.valid = valid;
        this.retries = retries;
        this.timeout = timeout;
    }

    public int getRetries() {
        return retries;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isFresh() {
        return fresh;
    }

    public boolean isValid() {
        return valid;
    }

    public int getCode() {
        return code;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns a position that finishObjectHeader uses to record the object's
        // total size once all five fields are written, so readers can find the object's end.
        int writeHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, getCode());
        SafeParcelWriter.writeBoolean(dest, 2, isFresh());
        SafeParcelWriter.writeBoolean(dest, 3, isValid());
        SafeParcelWriter.writeInt(dest, 4, getRetries());
        SafeParcelWriter.writeInt(dest, 5, getTimeout());
        SafeParcelWriter.finishObjectHeader(dest, writeHeader);
    }
}
