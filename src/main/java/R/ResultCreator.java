/*
 * Rebuilds a ResultData from a safe-parcel encoded Parcel: the object header gives the end offset,
 * tagged fields are read in whatever order they appear until that offset, and the collected values
 * go to the ResultData constructor.
 */
package R;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int r = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        int i = 0;
        int i2 = 0;
        // Fields absent from the parcel keep their starting values of 0 or null.
        while (parcel.dataPosition() < r) {
            int e = SafeParcelReader.readHeader(parcel);
            int d = SafeParcelReader.getFieldId(e);
            if (d == 1) {
                i = SafeParcelReader.readInt(parcel, e);
            } else if (d == 2) {
                i2 = SafeParcelReader.readInt(parcel, e);
            } else if (d == 3) {
                pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, e, PendingIntent.CREATOR);
            } else if (d != 4) {
                // Ids other than 1 to 4 are skipped by their stored size, so parsing continues.
                SafeParcelReader.skipUnknownField(parcel, e);
            } else {
                str = SafeParcelReader.createString(parcel, e);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, r);
        return new ResultData(i, i2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultData[i];
    }
}
