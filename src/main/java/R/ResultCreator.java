package R;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // r is where this object's data ends. Fields are read one by one until that position.
        int r = ParcelReader.readObjectEnd(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        // Fields missing from the parcel keep 0 or null.
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < r) {
            int e = ParcelReader.readFieldHeader(parcel);
            int d = ParcelReader.getFieldId(e);
            if (d == 1) {
                i = ParcelReader.readInt(parcel, e);
            } else if (d == 2) {
                i2 = ParcelReader.readInt(parcel, e);
            } else if (d == 3) {
                pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, e, PendingIntent.CREATOR);
            } else if (d != 4) {
                ParcelReader.skipField(parcel, e);
            } else {
                str = ParcelReader.readString(parcel, e);
            }
        }
        ParcelReader.ensureAtEnd(parcel, r);
        return new ResultData(i, i2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResultData[i];
    }
}
