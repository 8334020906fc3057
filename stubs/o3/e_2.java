// Stand-in for a Play services basement class: the telemetry settings of a connection, reduced to
// the largest number of method invocations it reports.
package o3;

import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 implements Parcelable {

    public final int maxMethodInvocations;

    public e_2(int maxMethodInvocations) {
        this.maxMethodInvocations = maxMethodInvocations;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(maxMethodInvocations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<e_2> CREATOR = new Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel in) {
            return new e_2(in.readInt());
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
}
