// Stand-in for a minified Play services measurement internal: the user attribute parcel, reduced to its name.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class d9 implements Parcelable {

    public final String name;

    public d9(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only a plain string, where the real parcel writes a SafeParcelable object.
        out.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<d9> CREATOR = new Creator<d9>() {
        @Override
        public d9 createFromParcel(Parcel in) {
            return new d9(in.readString());
        }

        @Override
        public d9[] newArray(int size) {
            return new d9[size];
        }
    };
}
