// Stand-in for a minified Play services base internal: the API entry point a call is made through.
package com.google.android.gms.common.api;

public class b_2<O> {
}
