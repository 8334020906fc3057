/*
 * Minimal queue contract of offer, poll, isEmpty and clear.
 */
package app.collection;

public interface Queue<T> {

    void clear();

    boolean isEmpty();

    boolean offer(T object);

    T poll();
}
