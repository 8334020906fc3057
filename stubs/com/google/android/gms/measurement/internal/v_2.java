// Stand-in for a minified Play services measurement internal: the event parcel, reduced to its name.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class v_2 implements Parcelable {

    public final String name;

    public v_2(String name) {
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

    public static final Creator<v_2> CREATOR = new Creator<v_2>() {
        @Override
        public v_2 createFromParcel(Parcel in) {
            return new v_2(in.readString());
        }

        @Override
        public v_2[] newArray(int size) {
            return new v_2[size];
        }
    };
}
