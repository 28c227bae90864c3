package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.BaseParcelable;
import serialization.ParcelWriter;

public class SyncStatus extends BaseParcelable {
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
        int writeHeader = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, getCode());
        ParcelWriter.writeBoolean(dest, 2, isFresh());
        ParcelWriter.writeBoolean(dest, 3, isValid());
        ParcelWriter.writeInt(dest, 4, getRetries());
        ParcelWriter.writeInt(dest, 5, getTimeout());
        ParcelWriter.endHeader(dest, writeHeader);
    }
}
