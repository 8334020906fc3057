/*
 * Open-addressing hash set with linear probing over a power-of-two table, where mask picks the
 * slot and null marks an empty one. add probes until it meets an equal entry or a gap, and doubles
 * the table through rehash once size reaches threshold. remove closes the gap it leaves with
 * shiftKeys, so later probe chains stay reachable without tombstones. Elements must not be null,
 * since hashCode is called on them.
 */
package app.rx;

public final class ObjectHashSet<T> {
    int mask;
    final float loadFactor;

    T[] table;
    int size;
    int threshold;

    public ObjectHashSet() {
        this(16, 0.75f);
    }

    public boolean add(T value) {
        T[] set = table;
        int mask = this.mask;
        int index = mix(value.hashCode()) & mask;
        Object curr = set[index];
        if (curr != null) {
            if (curr.equals(value)) {
                return false;
            }

            for (; ; ) {
                index = (index + 1) & mask;
                curr = set[index];
                if (curr == null) {
                    break;
                }
                if (curr.equals(value)) {
                    return false;
                }
            }
        }
        set[index] = value;
        size++;

        // With the defaults (16, 0.75) threshold is 12, so the 12th add grows the table to 32 with
        // threshold 24.
        if (size >= threshold) {
            rehash();
        }

        return true;
    }

    void rehash() {
        T[] set = table;
        int length = set.length;
        int newLength = length << 1;
        int newMask = newLength - 1;

        T[] newSet = (T[]) new Object[newLength];
        int s = size;
        int n = s - 1;
        // Scans down from the old table's end, finding each of the size live entries once and
        // reinserting it under the new mask.
        while (s != 0) {
            do {
                length--;
            } while (set[length] == null);
            int index = mix(set[length].hashCode()) & newMask;
            if (newSet[index] != null) {
                do {
                    index = (index + 1) & newMask;
                } while (newSet[index] != null);
            }
            newSet[index] = set[length];
            s = n;
            n--;
        }

        this.mask = newMask;
        this.threshold = (int)(newLength * loadFactor);
        this.table = newSet;
    }

    public boolean remove(T value) {
        T[] set = table;
        int mask = this.mask;
        int index = mix(value.hashCode()) & mask;
        Object curr = set[index];
        if (curr == null) {
            return false;
        }

        if (curr.equals(value)) {
            return shiftKeys(index, set, mask);
        }
        for (; ; ) {
            index = (index + 1) & mask;
            curr = set[index];
            if (curr == null) {
                return false;
            }
            if (curr.equals(value)) {
                return shiftKeys(index, set, mask);
            }
        }
    }

    /**
     * Backward-shift deletion: walks the chain after the vacated slot and moves back each entry
     * whose home slot lies cyclically outside (last, pos], since a probe for such an entry would
     * stop at the gap. Reaching a null ends the chain and empties the last vacated slot.
     */
    boolean shiftKeys(int pos, T[] set, int mask) {
        size--;
        for (; ; ) {
            int last;
            int slot;
            do {
                T curr;
                pos = (last = pos) + 1 & mask;
                for (; ; ) {
                    curr = set[pos];
                    if (curr == null) {
                        set[last] = null;
                        return true;
                    }
                    slot = mix(curr.hashCode()) & mask;
                    if (last <= pos) {
                        if (last >= slot || slot > pos) break;
                    } else if (last >= slot && slot > pos) break;
                    pos = pos + 1 & mask;
                }
                set[last] = curr;
            } while (true);
        }
    }

    static int mix(int code) {
        // Multiplies by a fixed constant and folds the high half into the low bits, so masked
        // indices depend on all hash bits.
        int c = code * -1640531527;
        c ^= c >>> 16;
        return c;
    }

    public ObjectHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // An initialCapacity of 10 becomes 16, giving mask 15 and threshold 12.
        initialCapacity = CapacityUtil.roundUpToPowerOfTwo(initialCapacity);
        this.mask = initialCapacity - 1;
        this.threshold = (int) (initialCapacity * loadFactor);
        table = ((T[]) new Object[initialCapacity]);
    }

    /**
     * Returns the live internal array, where null slots are empty.
     */
    public Object[] getTable() {
        return table;
    }
}
