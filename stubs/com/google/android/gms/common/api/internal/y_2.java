// Stand-in for a minified Play services base internal: the base of a call queued for an API client.
package com.google.android.gms.common.api.internal;

public abstract class y_2 {

    public final int method;

    public y_2(int method) {
        this.method = method;
    }
}
