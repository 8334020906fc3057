/*
 * A SafeParcelable holder of a Bundle, a Feature array, an int and a
 * ConnectionTelemetryConfiguration. It is written with SafeParcelWriter under ids 1 to 4, and
 * ConnectionInfoCreator supplies CREATOR for reading it back.
 */
package o3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class b1_2 extends AbstractSafeParcelable {

	/**
	 * Leaves every field at its default: null references and 0.
	 */
	public b1_2() {
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// Ids 1 to 4 pair with the fields below, in order. The value from the opening call goes
		// to the closing call.
		int i = SafeParcelWriter.beginObjectHeader(out);
		// The final false skips a null value instead of writing a null marker, so the reader keeps
		// its default for that id.
		SafeParcelWriter.writeBundle(out, 1, this.m, false);
		SafeParcelWriter.writeTypedArray(out, 2, this.availableFeatures, flags, false);
		// The int is written unconditionally; an unset value goes out as 0.
		SafeParcelWriter.writeInt(out, 3, this.o);
		SafeParcelWriter.writeParcelable(out, 4, this.telemetryConfiguration, flags, false);
		SafeParcelWriter.finishObjectHeader(out, i);
	}

	Bundle m;
	Feature[] availableFeatures;
	int o;
	ConnectionTelemetryConfiguration telemetryConfiguration;

	b1_2(Bundle m, Feature[] availableFeatures, int o, ConnectionTelemetryConfiguration telemetryConfiguration) {
		this.m = m;
		this.availableFeatures = availableFeatures;
		this.o = o;
		this.telemetryConfiguration = telemetryConfiguration;
	}

	/**
	 * Android needs this static CREATOR field to rebuild the object from a Parcel; it must read
	 * the same ids the writer above uses.
	 */
	public static final Parcelable.Creator<b1_2> CREATOR = new ConnectionInfoCreator();
}
