/*
 * Wraps one possibly null value. Every empty value is the single shared EMPTY, and get throws
 * NoSuchElementException when empty, so callers check isEmpty first.
 */
package base;

import java.util.NoSuchElementException;

/**
 * A value that may be absent, so that "nothing" can travel through a relay, which refuses null.
 */
public final class OptionalValue<T> {
    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);
    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> ofNullable(T value) {
        // Null maps to the shared EMPTY instance, so no empty wrapper is allocated.
        return value == null ? (OptionalValue<T>) EMPTY : new OptionalValue<>(value);
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException();
        }
        return value;
    }
}
