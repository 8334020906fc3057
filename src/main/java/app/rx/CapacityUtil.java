/*
 * Rounds a positive int up to a power of two: 10 gives 1 << (32 - 28) = 16, and 16 stays 16.
 */
package app.rx;

public final class CapacityUtil {
    public static int roundUpToPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
