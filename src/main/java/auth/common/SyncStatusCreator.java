/*
 * Rebuilds a SyncStatus from SafeParcel format. It reads the object header to learn where the
 * object's data ends, then loops over field headers until that position. Field ids 1 to 5 fill
 * code, fresh, valid, retries and timeout. Fields may come in any order, and a missing field keeps
 * its default of 0 or false.
 */
package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the fields that SyncStatus.writeToParcel writes; unknown fields are skipped.
 */
public final class SyncStatusCreator implements Parcelable.Creator<SyncStatus> {
    @Override
    public final SyncStatus createFromParcel(Parcel parcel) {
        int code = 0;
        boolean fresh = false;
        boolean valid = false;
        int retries = 0;
        int timeout = 0;
        // The returned value is the end offset of this object's data and is the bound of the loop
        // below.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < header) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // The field id is taken from the header, and the same header tells each reader how
            // many bytes to consume.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    fresh = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 3:
                    valid = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 4:
                    retries = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 5:
                    timeout = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // This throws when reading stopped anywhere other than the declared end, so a malformed
        // parcel fails instead of giving a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, header);
        return new SyncStatus(code, fresh, valid, retries, timeout);
    }

    @Override
    public final SyncStatus[] newArray(int size) {
        return new SyncStatus[size];
    }
}
