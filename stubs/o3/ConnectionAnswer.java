// Stand-in for a minified Play services basement internal: the answer a bound service gives a
// client about its connection, either success or a failed ConnectionResult.
package o3;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionAnswer {

    protected final BoundServiceClient client;
    protected final int statusCode;
    protected final Bundle resolution;

    protected ConnectionAnswer(BoundServiceClient client, int statusCode, Bundle resolution) {
        this.client = client;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    protected abstract boolean onSuccess();

    protected abstract void onFailure(ConnectionResult result);
}
