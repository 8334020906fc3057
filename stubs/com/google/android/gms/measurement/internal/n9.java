// Stand-in for a minified Play services measurement internal: the app metadata parcel, reduced to its packageName.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class n9 implements Parcelable {

    public final String packageName;

    public n9(String packageName) {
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

    public static final Creator<n9> CREATOR = new Creator<n9>() {
        @Override
        public n9 createFromParcel(Parcel in) {
            return new n9(in.readString());
        }

        @Override
        public n9[] newArray(int size) {
            return new n9[size];
        }
    };
}
