/*
 * Checks MeasurementStub's Binder dispatch. call writes arguments in the order a client would,
 * transacts a code and rewinds the reply, while an anonymous stub records which method each code
 * reached and with what arguments. The last test checks MeasurementBridge: a logged event reaches
 * the registered listener, while user properties and the collection flag land on the
 * MeasurementClient.
 */
package app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.measurement.internal.d9;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.n9;
import com.google.android.gms.measurement.internal.v_2;

import app.analytics.MeasurementBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementStubTest {
    /**
     * Each entry joins a method tag with the arguments received, so one string checks both routing
     * and argument decoding.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Methods that record nothing are not reached by the dispatch test. The recording ones cover
     * every code sent there.
     */
    final MeasurementStub stub = new MeasurementStub() {
        public List getUserProperties(n9 a, boolean f) { calls.add("props " + a.packageName + f); List<d9> l = new ArrayList<>(); l.add(new d9("p")); return l; }
        public byte[] exportEvents(v_2 e, String p) { calls.add("export " + e.name + p); return new byte[]{1, 2}; }
        public void resetAnalyticsData(n9 a) { }
        public List getConditionalUserProperties(String p, String u, boolean f, n9 a) { calls.add("cond " + p + u + f + a.packageName); return null; }
        public String getAppInstanceId(n9 a) { return null; }
        public List getConditionalUserPropertiesForApp(String p, String c, String e) { return null; }
        public void initialize(n9 a) { }
        public void storeConditionalUserProperty(d_2 p, n9 a) { calls.add("store " + p.packageName + a.packageName); }
        public void logEventToService(v_2 e, n9 a) { calls.add("log " + e.name + a.packageName); }
        public void beginSession(n9 a) { calls.add("begin " + a.packageName); }
        public List queryConditionalUserProperties(String p, String c, n9 a) { return null; }
        public void logTimedEvent(long t, String p, String e, String c) { calls.add("timed " + t + p + e + c); }
        public void logEventWithOrigin(v_2 e, String p, String o) { calls.add("origin " + e.name + p + o); }
        public void endSession(n9 a) { }
        public void setUserAttribute(d9 u, n9 a) { }
        public void setDefaultEventParameters(Bundle b, n9 a) { calls.add("defaults " + b.getString("k") + a.packageName); }
        public List getFilteredUserProperties(String p, String e, String c, boolean f) { return null; }
        public void clearConditionalUserProperty(d_2 p) { }
    };

    /** Writes the arguments the way a client does, sends code, and returns the reply rewound. */
    Parcel call(int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface descriptor goes first, where a Binder stub's interface check reads it
        // before any argument.
        data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
        for (Object a : args) {
            // A Parcelable is preceded by 1, the non-null marker that typed readers expect. A
            // Boolean becomes an int, a Long a long, and anything else is written as a String.
            if (a instanceof Parcelable) { data.writeInt(1); ((Parcelable) a).writeToParcel(data, 0); }
            else if (a instanceof Boolean) data.writeInt((Boolean) a ? 1 : 0);
            else if (a instanceof Long) data.writeLong((Long) a);
            else data.writeString((String) a);
        }
        // transact returns false for a code the stub does not handle, and call then returns null
        // instead of a reply.
        if (!stub.transact(code, data, reply, 0)) return null;
        reply.setDataPosition(0);
        // readException rethrows an exception the stub wrote into the reply; otherwise the
        // returned payload follows it.
        reply.readException();
        return reply;
    }

    @Test public void dispatchesEachCodeToItsMethod() throws Exception {
        n9 app = new n9("app");
        call(1, new v_2("ev"), app);
        call(5, new v_2("ev"), "pkg", "origin");
        // The reply to code 7 is a typed list read back with the matching CREATOR. Its first
        // element has the name the stub built.
        assertEquals("p", call(7, app, true).createTypedArrayList(d9.CREATOR).get(0).name);
        assertArrayEquals(new byte[]{1, 2}, call(9, new v_2("ev"), "pkg").createByteArray());
        // For code 10, the long 5 and three strings arrive as logTimedEvent(5, pkg, ev, cls),
        // recorded as "timed 5pkgevcls".
        call(10, 5L, "pkg", "ev", "cls");
        call(12, new d_2("cp"), app);
        // The Boolean false is sent as int 0 and decoded back to false, as the recorded "cond
        // pkguserfalseapp" shows.
        call(14, "pkg", "user", false, app);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // A Bundle is Parcelable, so it also gets the non-null marker, and the stub reads its k
        // entry back as v.
        call(19, bundle, app);
        assertEquals(List.of("log evapp", "origin evpkgorigin", "props apptrue", "export evpkg", "timed 5pkgevcls",
                "store cpapp", "cond pkguserfalseapp", "defaults vapp"), calls);
    }

    @Test public void unknownCodesAreRefused() throws Exception {
        // Code 3 is not dispatched, so no reply comes back and no method records a call.
        assertEquals(null, call(3));
        assertTrue(calls.isEmpty());
    }

    @Test public void bridgeForwardsToService() {
        MeasurementClient service = new MeasurementClient();
        MeasurementBridge bridge = new MeasurementBridge(service);
        // The listener receives origin, name, params and a timestamp; only the first three are
        // recorded.
        bridge.registerListener((origin, name, params, ts) -> calls.add(origin + "/" + name + "/" + params.getString("k")));
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        bridge.logEvent("app", "opened", bundle);
        bridge.setUserProperty("app", "theme", "dark");
        bridge.setDataCollectionEnabled(false);
        assertEquals(List.of("app/opened/v"), calls);
        // The property and the collection flag are read from the client's own fields, since the
        // listener only saw the event.
        assertEquals("dark", service.userProperties.get("theme"));
        assertFalse(service.collectionEnabled);
    }
}
