/*
 * Checks RetryBackoff's gate. A 404 leaves requests allowed, a 400 blocks them and a 401 lifts the
 * block. A 503 blocks only until a wait of a little over one second has passed, after which a 400
 * blocks again.
 */
package app.backoff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetryBackoffTest {

    @Test public void failuresBlockUntilBackoffEndsAndSuccessResets() throws Exception {
        RetryBackoff backoff = new RetryBackoff();
        backoff.recordResponse(404);
        assertTrue(backoff.canRequest());
        backoff.recordResponse(400);
        assertFalse(backoff.canRequest());
        backoff.recordResponse(401);
        assertTrue(backoff.canRequest());

        backoff.recordResponse(503);
        assertFalse(backoff.canRequest());
        Thread.sleep(1100);
        assertTrue(backoff.canRequest());
        backoff.recordResponse(400);
        assertFalse(backoff.canRequest());
    }
}
