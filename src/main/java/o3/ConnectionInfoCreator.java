/*
 * Rebuilds a b1_2 from a SafeParcel. It reads the object header to find where the data ends, then
 * reads one field per header until that point, choosing by field id. Fields absent from the parcel
 * keep their defaults, null or 0.
 */
package o3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The Creator of b1_2: reads the fields b1_2 writes, by id, and skips ids it does not know. */
public final class ConnectionInfoCreator implements Parcelable.Creator<b1_2> {

	@Override
	public b1_2 createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		Bundle m = null;
		Feature[] availableFeatures = null;
		int o = 0;
		ConnectionTelemetryConfiguration telemetryConfiguration = null;
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					m = SafeParcelReader.createBundle(in, header);
					break;
				case 2:
					availableFeatures = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
					break;
				case 3:
					o = SafeParcelReader.readInt(in, header);
					break;
				case 4:
					telemetryConfiguration = SafeParcelReader.createParcelable(in, header, ConnectionTelemetryConfiguration.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
					break;
			}
		}
		// Checks that reading stopped exactly at the end the header gave; otherwise the read
		// fails.
		SafeParcelReader.ensureAtEnd(in, end);
		// The values go to the constructor in field-id order, 1 to 4.
		return new b1_2(m, availableFeatures, o, telemetryConfiguration);
	}

	@Override
	public b1_2[] newArray(int size) {
		return new b1_2[size];
	}
}
