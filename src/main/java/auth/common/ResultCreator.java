/*
 * Rebuilds a ResultData from a safe-parcel by scanning its fields. Id 1 is the int status code, id
 * 2 is the string message, and any other id is skipped so unknown fields do not stop reading.
 */
package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String statusMessage = null;
        int statusCode = 0;
        // header is the end position of this object. Reading stops there, and ensureAtEnd checks
        // that the cursor landed exactly on it.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < header) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, header);
        // Absent fields leave statusCode at 0 and statusMessage null.
        return new ResultData(statusCode, statusMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultData[size];
    }
}
