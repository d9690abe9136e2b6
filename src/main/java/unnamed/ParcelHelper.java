package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    /**
     * Reads an int presence flag, then the object when the flag is non-zero, else gives null.
     */
    public static Object readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
