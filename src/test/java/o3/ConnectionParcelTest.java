/*
 * Checks two pieces of the o3 binding code under Robolectric. The first test round-trips b1_2
 * through one Parcel: a filled object and an empty one are written back to back, and the CREATOR
 * reads each in turn, so every read must consume exactly what its write produced. The second test
 * drives a1_2 answers against a BoundServiceClient subclass whose fallback switch and failure
 * callback record into one shared list, so the entries and their order show which path each answer
 * took.
 */
package o3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionParcelTest {

    @Test public void writesItselfAndCreatorReadsItBack() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        // Every field is set so each one's round trip can be checked: a one-key Bundle, one
        // Feature named f at version 3, the int 7 and a telemetry configuration whose max logged
        // invocations is 9.
        new b1_2(bundle, new Feature[]{new Feature("f", 3)}, 7, new ConnectionTelemetryConfiguration(null, false, false, null, 9, null)).writeToParcel(parcel, 0);
        // The default-constructed object follows the first in the same parcel, so its unset fields
        // must be written in a form the CREATOR reads back as null.
        new b1_2().writeToParcel(parcel, 0);
        // Reading starts from the rewound position; without it the CREATOR would start reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        b1_2 read = b1_2.CREATOR.createFromParcel(parcel);
        assertEquals("v", read.m.getString("k"));
        assertEquals("f", read.availableFeatures[0].getName());
        assertEquals(3, read.availableFeatures[0].getVersion());
        assertEquals(7, read.o);
        assertEquals(9, read.telemetryConfiguration.getMaxMethodInvocationsLogged());
        b1_2 empty = b1_2.CREATOR.createFromParcel(parcel);
        assertNull(empty.m);
        assertNull(empty.telemetryConfiguration);
        // Nothing left over proves the two reads together consumed exactly the bytes the two
        // writes produced.
        assertEquals(0, parcel.dataAvail());
    }

    @Test public void serviceAnswerReportsOrFallsBack() {
        List<Object> seen = new ArrayList<>();
        boolean[] fallback = {false};
        BoundServiceClient client = new BoundServiceClient() {
            @Override public boolean enableLocalFallback() { return fallback[0]; }
            @Override public void onConnectionFailed(ConnectionResult result) { seen.add("failed " + result.getErrorCode()); }
        };
        // The progress callback records only the bare error code, while onConnectionFailed records
        // a prefixed string, so the expected list tells the two paths apart.
        client.reportCallbacks = result -> seen.add(result.getErrorCode());
        // Status 0 counts as success and is reported through the progress callback as code 0.
        assertTrue(new a1_2(client, 0, null).onSuccess());
        new a1_2(client, 1, null).onFailure(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        // Both switches are turned on: the client's own enableLocalFallback override and the
        // availability flag that the static helper reads.
        fallback[0] = true;
        client.localFallbackAvailable = true;
        new a1_2(client, 1, null).onFailure(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        // Across the two failures the list gains the reported code 1 and one onConnectionFailed
        // entry, and the client ends with failure status 16.
        assertEquals(List.of(0, 1, "failed 1"), seen);
        assertEquals(16, client.failureStatus);
    }
}
