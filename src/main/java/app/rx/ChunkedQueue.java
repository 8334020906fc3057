/*
 * Append-only queue stored as linked arrays of chunkSize slots, where each chunk's extra final
 * slot points to the next chunk. offer fills the tail chunk and links a new one once it is full.
 * forEachWhile walks from head until the visitor returns true or an empty slot marks the end of
 * the data.
 */
package app.rx;

public class ChunkedQueue<T> {
    /**
     * Next free slot in the tail chunk, from 0 up to chunkSize.
     */
    int index;
    final int chunkSize;

    final Object[] head;

    Object[] tail;

    public interface ElementVisitor<T> extends io.reactivex.functions.Predicate<T> {
        @Override
        boolean test(T t);
    }

    public ChunkedQueue(int chunkSize) {
        this.chunkSize = chunkSize;
        Object[] objArr = new Object[chunkSize + 1];
        this.head = objArr;
        this.tail = objArr;
    }

    public void offer(T value) {
        int i = this.chunkSize;
        int i2 = this.index;
        if (i2 == i) {
            // The extra last slot of a full chunk links to the next chunk.
            Object[] objArr = new Object[i + 1];
            this.tail[i] = objArr;
            this.tail = objArr;
            i2 = 0;
        }
        this.tail[i2] = value;
        this.index = i2 + 1;
    }

    public void forEachWhile(ElementVisitor<? super T> visitor) {
        Object[] objArr = this.head;
        int i = this.chunkSize;
        while (objArr != null) {
            for (int i2 = 0; i2 < i; i2++) {
                Object obj = objArr[i2];
                if (obj == null) {
                    break;
                }
                // A true result from the visitor stops the whole walk, not just this chunk.
                if (visitor.test((T) obj)) {
                    return;
                }
            }
            objArr = (Object[]) objArr[i];
        }
    }
}
