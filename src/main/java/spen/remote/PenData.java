/*
 * Parcelable pen event carrying a timestamp and float values; the constructor and writeToParcel
 * use the same field order, and the binder stub relies on that order.
 */
package spen.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class PenData implements Parcelable {
    public static final Creator<PenData> CREATOR = new Creator<PenData>() {
        public PenData createFromParcel(Parcel parcel) {
            return new PenData(parcel);
        }

        public PenData[] newArray(int size) {
            return new PenData[size];
        }
    };
    public float[] values;
    public long timestamp;

    public PenData(Parcel parcel) {
        this.timestamp = parcel.readLong();
        this.values = new float[parcel.readInt()];
        // readFloatArray reads its own length prefix and throws if it differs from the array
        // allocated above, so the wire form holds the length twice: for three values it is a long,
        // int 3, int 3, then three floats.
        parcel.readFloatArray(this.values);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.values.length);
        parcel.writeFloatArray(this.values);
    }
}
