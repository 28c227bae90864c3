package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String statusMessage = null;
        int statusCode = 0;
        int header = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < header) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    statusMessage = ParcelReader.readString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, header);
        return new ResultData(statusCode, statusMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultData[size];
    }
}
