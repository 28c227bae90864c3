/*
 * Rebuilds a TelemetryRequest from a safe-parcel. Field 1 is read as the int type and field 2 as a
 * typed list of MethodInvocation, the same ids TelemetryRequest.writeToParcel writes.
 */
package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ReportBatchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList list = null;
        // validateObjectHeader returns the parcel position where this object ends. The loop reads
        // field headers up to that position and skips ids it does not know.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        int itemCount = 0;
        while (parcel.dataPosition() < header) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    itemCount = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    list = SafeParcelReader.createTypedList(parcel, fieldHeader, MethodInvocation.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, header);
        // Missing fields keep their defaults. A parcel without field 2 yields a request with a
        // null list, and one without field 1 yields type 0.
        return new TelemetryRequest(itemCount, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TelemetryRequest[size];
    }
}
