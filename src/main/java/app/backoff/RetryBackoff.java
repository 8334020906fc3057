/*
 * Decides when the next request may go out, based on past response status codes. recordResponse
 * treats 2xx, 401 and 404 as success and clears the failure count; any other code increments it
 * and sets nextAllowedTime to now plus computeDelay. canRequest compares against that time. The
 * state-touching methods share one instance lock, and the clock and jitter come from the Firebase
 * installations Utils singleton.
 */
package app.backoff;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

class RetryBackoff {

    private static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    private static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private final Utils installations = Utils.getInstance();
    private int failureCount;
    private long nextAllowedTime;

    private static boolean isRetryableStatus(int statusCode) {
        return statusCode == 429 || (statusCode >= 500 && statusCode < 600);
    }

    private static boolean isSuccessStatus(int statusCode) {
        return (statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404;
    }

    public synchronized boolean canRequest() {
        // With a failure count of 0 this short-circuits, so a stale nextAllowedTime left by
        // earlier failures is ignored after a reset.
        return failureCount == 0 || this.installations.currentTimeInMillis() > nextAllowedTime;
    }

    private synchronized long computeDelay(int statusCode) {
        if (!isRetryableStatus(statusCode)) {
            // Non-retryable failures, such as 400 or 403, wait this fixed default instead of
            // growing with failureCount.
            return DEFAULT_DELAY_MILLIS;
        }
        // exponential backoff, capped at MAX_DELAY_MILLIS
        return (long) Math.min(Math.pow(2, failureCount) + this.installations.getRandomDelayForSyncPrevention(), MAX_DELAY_MILLIS);
    }

    private synchronized void resetFailures() {
        failureCount = 0;
    }

    public synchronized void recordResponse(int statusCode) {
        if (isSuccessStatus(statusCode)) {
            resetFailures();
        } else {
            failureCount++;
            long backoffMillis = computeDelay(statusCode);
            nextAllowedTime = this.installations.currentTimeInMillis() + backoffMillis;
        }
    }

}
