// Stand-in for a minified Play services measurement internal: the conditional user property parcel, reduced to its packageName.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable {

    public final String packageName;

    public d_2(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only a plain string, where the real parcel writes a SafeParcelable object.
        out.writeString(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2(in.readString());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
