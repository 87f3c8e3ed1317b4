/*
 * Helpers for optional parcelables written behind an int presence flag, and for checking that a
 * reader consumed the whole parcel.
 */
package com.google.android.play.deku;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers shared by the stubs and proxies. */
final class ParcelUtils {
    private ParcelUtils() {}

    /** Writes 1 and the object, or 0 for null. */
    static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, /* flags= */ 0);
        }
    }

    /**
     * Mirrors writeTypedObject: it reads the flag and builds the object only when the flag is
     * nonzero, so any nonzero flag counts as present.
     */
    static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    static void enforceNoDataAvail(Parcel parcel) {
        int available = parcel.dataAvail();
        // dataAvail counts the bytes past the read position; a parcel holding two ints that was
        // read once still has 4 bytes left and throws.
        if (available > 0) {
            throw new BadParcelableException(
                    "Parcel data not fully consumed, unread size: " + available);
        }
    }
}
