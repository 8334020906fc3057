// Stand-in for a minified Firebase Remote Config internal: the config object a holder keeps.
package com.google.firebase.remoteconfig.internal;

public class h_2 {
}
