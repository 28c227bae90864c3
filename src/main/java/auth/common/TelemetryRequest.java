/*
 * A parcelable batch of method invocations tagged with an int type. It is written as safe-parcel
 * fields 1 and 2 and read back by ReportBatchCreator. The item list may start null and is created
 * on the first addItem.
 */
package auth.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class TelemetryRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TelemetryRequest> CREATOR = new ReportBatchCreator();
    private final int type;
    /**
     * Not final because addItem may replace a null list. getItems returns this live list, or null
     * before any item is added.
     */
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

    public final void addItem(MethodInvocation item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int writeHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.type);
        // With the last argument false, a null list writes no field 2, so ReportBatchCreator
        // rebuilds it as null.
        SafeParcelWriter.writeTypedList(dest, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(dest, writeHeader);
    }
}
