/*
 * Declares a push source that delivers its signals to each Subscriber passed to subscribe.
 */
package reactive;

/**
 * Emits its signals to each Subscriber that subscribes.
 */
public interface Source<T> {

    void subscribe(Subscriber<? super T> observer);
}
