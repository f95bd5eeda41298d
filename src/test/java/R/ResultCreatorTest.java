/*
 * Writes a safe-parcel object by hand and checks that the ResultData creator reads it back. Field
 * 1 holds version 3, field 2 holds status 16, field 3 a pending intent and field 4 a message, with
 * an unknown field 9 placed among them that must be skipped.
 */
package R;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultCreatorTest {

    @Test
    public void readsTheFourFieldsBackAndSkipsUnknownOnes() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("view"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        // Putting the unknown field between known ones makes the reader skip it mid-stream, not
        // only at the end.
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeInt(parcel, 2, 16);
        SafeParcelWriter.writeParcelable(parcel, 3, intent, 0, false);
        SafeParcelWriter.writeString(parcel, 4, "Canceled", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // Rewinds so that the creator starts at the header the writer placed at position 0.
        parcel.setDataPosition(0);

        ResultData data = (ResultData) ResultData.CREATOR.createFromParcel(parcel);
        assertEquals(3, data.versionCode);
        assertEquals(16, data.statusCode);
        assertEquals(intent, data.pendingIntent);
        assertEquals("Canceled", data.message);
        // Reading must stop exactly at the end of the data, so the whole object, skipped field
        // included, was consumed.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }
}
