// Stand-in for a minified Firebase installations internal: its clock and the random delay it adds
// to spread out retries.
package com.google.firebase.installations;

public final class h_2 {

    private static final h_2 INSTANCE = new h_2();

    public static h_2 c() {
        return INSTANCE;
    }

    /** The current time in milliseconds. */
    public long a() {
        return System.currentTimeMillis();
    }

    /** A random delay below one second. */
    public long e() {
        return (long) (Math.random() * 1000);
    }
}
