// Stand-in for a minified Play services basement internal: the base of a client bound to a Play
// service, reduced to its progress callbacks, its local-fallback switch, its status and its
// failure callback.
package o3;

import com.google.android.gms.common.ConnectionResult;

public class BoundServiceClient {

    /** Told how binding to the service went. */
    public interface ConnectionProgressReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }

    public ConnectionProgressReportCallbacks reportCallbacks;
    public int failureStatus;
    public boolean localFallbackAvailable;

    /** Whether this client may fall back to a local service. */
    public boolean enableLocalFallback() {
        return false;
    }

    /** Whether a local service is there to fall back to. */
    static boolean isLocalFallbackAvailable(BoundServiceClient client) {
        return client.localFallbackAvailable;
    }

    /** Posts a failure status for the client. */
    static void postFailureStatus(BoundServiceClient client, int status) {
        client.failureStatus = status;
    }

    /** Called when the connection failed. */
    public void onConnectionFailed(ConnectionResult result) {
    }
}
