package app.collection;

/**
 * A Queue that also maps an index through indexFor.
 */
public interface IndexedQueue<T> extends Queue<T> {

    int indexFor(int index);
}
