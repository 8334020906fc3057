/*
 * Covers three collection helpers. The probing hash set must grow and still find keys after
 * removals, the chunked queue must be walked across its chunks with an early stop, and capacities
 * must round up to a power of two.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionsTest {

    @Test public void objectHashSetGrowsAndKeepsProbeChainsOnRemove() {
        ObjectHashSet<Integer> set = new ObjectHashSet<>();
        // All keys are multiples of 16, so they share their low four bits. After twelve distinct
        // adds, the table must have 32 slots.
        for (int i = 0; i < 12; i++) assertTrue(set.add(i * 16));
        assertFalse(set.add(0));
        assertEquals(32, set.getTable().length);
        // Removing every even-indexed key must not break the probe path to the odd ones. Each odd
        // key is still found, so adding it again returns false.
        for (int i = 0; i < 12; i += 2) assertTrue(set.remove(i * 16));
        assertFalse(set.remove(0));
        for (int i = 1; i < 12; i += 2) assertFalse(set.add(i * 16));
        // Six of the twelve keys remain, so exactly six table slots are non-null.
        assertEquals(6, Arrays.stream(set.getTable()).filter(o -> o != null).count());
    }

    @Test public void chunkedQueueLinksChunksAndStopsEarly() {
        // A chunk argument of 2 with five values makes the walk cross chunk links.
        ChunkedQueue<Integer> q = new ChunkedQueue<>(2);
        for (int i = 1; i <= 5; i++) q.offer(i);
        List<Integer> seen = new ArrayList<>();
        // The predicate returns true to stop, so always returning false visits every value in
        // offer order.
        q.forEachWhile(v -> { seen.add(v); return false; });
        assertEquals(List.of(1, 2, 3, 4, 5), seen);
        seen.clear();
        // Stopping happens after the callback, so 3 is still recorded and 4 and 5 are not.
        q.forEachWhile(v -> { seen.add(v); return v == 3; });
        assertEquals(List.of(1, 2, 3), seen);
    }

    @Test public void roundsUpToPowerOfTwo() {
        // 17 rounds up to 32, an exact power such as 16 stays as it is, and 1 stays 1.
        assertEquals(32, CapacityUtil.roundUpToPowerOfTwo(17));
        assertEquals(16, CapacityUtil.roundUpToPowerOfTwo(16));
        assertEquals(1, CapacityUtil.roundUpToPowerOfTwo(1));
    }
}
