// Stand-in for a minified Play services base internal: the wrapper around one connected API client.
package com.google.android.gms.common.api.internal;

public class m_2<O> {
}
