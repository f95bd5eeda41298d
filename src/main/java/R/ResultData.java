/*
 * Serializes a status result into a Parcel as one SafeParcel object, with each field tagged by its
 * number so a reader can find fields by id rather than by position. writeToParcel opens an object
 * header, writes the four fields in id order and then closes the header. ResultCreator, held in
 * CREATOR, rebuilds the object from that layout.
 */
package R;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A result parcel: fields 1 to 4 are the version code, the status code, the resolution intent and
 * the message, written as ResultCreator reads them.
 */
public final class ResultData implements Parcelable {
    /**
     * The Parcelable contract looks up this static field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ResultCreator();
    public final int versionCode;
    public final int statusCode;
    public final PendingIntent pendingIntent;
    public final String message;

    public ResultData(int versionCode, int statusCode, PendingIntent pendingIntent, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.pendingIntent = pendingIntent;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header's start offset, and finishObjectHeader needs that
        // offset to write the object's total size back into the header once its length is known.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        // With writeNull false, a null intent or message leaves its field out of the parcel, so
        // the reader keeps its own value for that field.
        SafeParcelWriter.writeParcelable(parcel, 3, this.pendingIntent, flags, false);
        SafeParcelWriter.writeString(parcel, 4, this.message, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
