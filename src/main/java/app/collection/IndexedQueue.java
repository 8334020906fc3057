package app.collection;

/**
 * A Queue that a consumer may ask to fuse with through requestFusion.
 */
public interface IndexedQueue<T> extends Queue<T> {

    int requestFusion(int mode);
}
