package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.BaseParcelable;
import serialization.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class TelemetryRequest extends BaseParcelable {
    public static final Parcelable.Creator<TelemetryRequest> CREATOR = new ReportBatchCreator();
    private final int type;
    private List items;

    public TelemetryRequest(int type, List items) {
        this.type = type;
        this.items = items;
    }

    public final int getType() {
        return this.type;
    }

    public final List getItems() {
        return this.items;
    }

    public final void addItem(TelemetryItem item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int writeHeader = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.type);
        ParcelWriter.writeList(dest, 2, this.items, false);
        ParcelWriter.endHeader(dest, writeHeader);
    }
}
