package app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.v2_2;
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
    static final List<String> calls = new ArrayList<>();

    @org.junit.Before public void clear() { calls.clear(); }

    static String s(Object o) {
        return o instanceof n9 ? ((n9) o).packageName : o instanceof v_2 ? ((v_2) o).name
                : o instanceof d9 ? ((d9) o).name : o instanceof d_2 ? ((d_2) o).packageName : String.valueOf(o);
    }

    static final class Recorder extends MeasurementStub {
        void log(String m, Object... args) {
            StringBuilder b = new StringBuilder(m);
            for (Object a : args) b.append(' ').append(s(a));
            calls.add(b.toString());
        }
        public List getUserProperties(n9 a, boolean f) { log("getUserProperties", a, f); List<d9> l = new ArrayList<>(); l.add(new d9("p")); return l; }
        public byte[] exportEvents(v_2 e, String p) { log("exportEvents", e, p); return new byte[]{1, 2}; }
        public void resetAnalyticsData(n9 a) { log("resetAnalyticsData", a); }
        public List getConditionalUserProperties(String p, String u, boolean f, n9 a) { log("getConditionalUserProperties", p, u, f, a); return new ArrayList<>(); }
        public String getAppInstanceId(n9 a) { log("getAppInstanceId", a); return "id"; }
        public List getConditionalUserPropertiesForApp(String p, String c, String e) { log("getConditionalUserPropertiesForApp", p, c, e); return new ArrayList<>(); }
        public void initialize(n9 a) { log("initialize", a); }
        public void storeConditionalUserProperty(d_2 p, n9 a) { log("storeConditionalUserProperty", p, a); }
        public void logEventToService(v_2 e, n9 a) { log("logEventToService", e, a); }
        public void beginSession(n9 a) { log("beginSession", a); }
        public List queryConditionalUserProperties(String p, String c, n9 a) { log("queryConditionalUserProperties", p, c, a); return new ArrayList<>(); }
        public void logTimedEvent(long t, String p, String e, String c) { log("logTimedEvent", t, p, e, c); }
        public void logEventWithOrigin(v_2 e, String p, String o) { log("logEventWithOrigin", e, p, o); }
        public void endSession(n9 a) { log("endSession", a); }
        public void writeEvent(d9 u, n9 a) { log("writeEvent", u, a); }
        public void setDefaultEventParameters(Bundle b, n9 a) { log("setDefaultEventParameters", b.getString("k"), a); }
        public List getFilteredUserProperties(String p, String e, String c, boolean f) { log("getFilteredUserProperties", p, e, c, f); return new ArrayList<>(); }
        public void clearConditionalUserProperty(d_2 p) { log("clearConditionalUserProperty", p); }
    }

    /** Writes the arguments the way a client does, sends code, and returns the reply rewound. */
    static Parcel call(int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
        for (Object a : args) {
            if (a instanceof Parcelable) { data.writeInt(1); ((Parcelable) a).writeToParcel(data, 0); }
            else if (a instanceof Boolean) data.writeInt((Boolean) a ? 1 : 0);
            else if (a instanceof Long) data.writeLong((Long) a);
            else data.writeString((String) a);
        }
        assertTrue(new Recorder().transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test public void dispatchesEachCodeToItsMethod() throws Exception {
        n9 app = new n9("app");
        call(1, new v_2("ev"), app);
        call(2, new d9("ua"), app);
        call(4, app);
        call(5, new v_2("ev"), "pkg", "origin");
        call(6, app);
        Parcel list = call(7, app, true);
        assertEquals("p", list.createTypedArrayList(d9.CREATOR).get(0).name);
        assertArrayEquals(new byte[]{1, 2}, call(9, new v_2("ev"), "pkg").createByteArray());
        call(10, 5L, "pkg", "ev", "cls");
        assertEquals("id", call(11, app).readString());
        call(12, new d_2("cp"), app);
        call(13, new d_2("cp"));
        call(14, "pkg", "user", false, app);
        call(15, "pkg", "ev", "cls", true);
        call(16, "pkg", "cls", app);
        call(17, "pkg", "cls", "ev");
        call(18, app);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        call(19, bundle, app);
        call(20, app);
        assertEquals(List.of("logEventToService ev app", "writeEvent ua app", "beginSession app",
                "logEventWithOrigin ev pkg origin", "endSession app", "getUserProperties app true",
                "exportEvents ev pkg", "logTimedEvent 5 pkg ev cls", "getAppInstanceId app",
                "storeConditionalUserProperty cp app", "clearConditionalUserProperty cp",
                "getConditionalUserProperties pkg user false app", "getFilteredUserProperties pkg ev cls true",
                "queryConditionalUserProperties pkg cls app", "getConditionalUserPropertiesForApp pkg cls ev",
                "initialize app", "setDefaultEventParameters v app", "resetAnalyticsData app"), calls);
    }

    @Test public void unknownCodesAndUnreadDataAreRefused() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.internal.IMeasurementService");
        assertFalse(new Recorder().transact(3, data, Parcel.obtain(), 0));
        try {
            call(4, new n9("app"), "extra");
            fail();
        } catch (BadParcelableException expected) {
        }
        assertTrue(calls.isEmpty());
    }

    @Test public void bridgeForwardsToService() {
        v2_2 service = new v2_2();
        MeasurementBridge bridge = new MeasurementBridge(service);
        List<String> events = new ArrayList<>();
        bridge.registerListener((origin, name, params, ts) -> events.add(origin + "/" + name + "/" + params.getString("k")));
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        bridge.logEvent("app", "opened", bundle);
        bridge.setUserProperty("app", "theme", "dark");
        bridge.setDataCollectionEnabled(false);
        assertEquals(List.of("app/opened/v"), events);
        assertEquals("dark", service.userProperties.get("theme"));
        assertFalse(service.collectionEnabled);
    }
}
