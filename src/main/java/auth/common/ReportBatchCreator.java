package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

import java.util.ArrayList;

public final class ReportBatchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList list = null;
        int header = ParcelReader.readHeader(parcel);
        int itemCount = 0;
        while (parcel.dataPosition() < header) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            switch (fieldId) {
                case 1:
                    itemCount = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    list = ParcelReader.readList(parcel, fieldHeader, TelemetryItem.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, header);
        return new TelemetryRequest(itemCount, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TelemetryRequest[size];
    }
}
