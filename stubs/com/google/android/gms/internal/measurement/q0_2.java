// Stand-in for a minified Play services measurement internal: helpers that read binder arguments.
package com.google.android.gms.internal.measurement;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class q0_2 {

    /** Reads a flag, then the object when the flag is not 0. */
    public static Parcelable a(Parcel in, Parcelable.Creator<?> creator) {
        return in.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(in);
    }

    /** Fails when the caller wrote more than was read. */
    public static void c(Parcel in) {
        int left = in.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static boolean g(Parcel in) {
        return in.readInt() != 0;
    }
}
