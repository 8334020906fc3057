// Stand-in for a minified Play services basement internal: the base of a client bound to a Play
// service, reduced to its progress callbacks, its local-fallback switch, its state and its
// failure callback.
package o3;

import com.google.android.gms.common.ConnectionResult;

public class BoundServiceClient {

    /** Told how binding to the service went. */
    public interface ReportCallbacks {
        void b(ConnectionResult result);
    }

    public ReportCallbacks p;
    public int state;
    public boolean localFallbackAvailable;

    /** Whether this client may fall back to a local service. */
    public boolean t() {
        return false;
    }

    /** Whether a local service is there to fall back to. */
    static boolean h0(BoundServiceClient client) {
        return client.localFallbackAvailable;
    }

    /** Moves the client to a new connection state. */
    static void d0(BoundServiceClient client, int state) {
        client.state = state;
    }

    /** Called when the connection failed. */
    public void L(ConnectionResult result) {
    }
}
