/*
 * Encodes stream signals as plain Objects so they can share one queue: values are stored as
 * themselves, completion as the COMPLETE constant and errors wrapped in ErrorNotification. accept
 * decodes one of them and calls the matching Subscriber method.
 */
package app.rx;

import java.io.Serializable;

public enum NotificationLite {
    COMPLETE;

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable error) {
        return new ErrorNotification(error);
    }

    static final class ErrorNotification implements Serializable {
        final Throwable error;

        ErrorNotification(Throwable th) {
            this.error = th;
        }

        public boolean equals(Object obj) {
            if (obj instanceof ErrorNotification) {
                return java.util.Objects.equals(this.error, ((ErrorNotification) obj).error);
            }
            return false;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "NotificationLite.Error[" + this.error + "]";
        }
    }

    public static <T> Object next(T value) {
        return value;
    }

    /**
     * Returns true after complete or error so the caller stops draining, and false after onNext.
     */
    public static <T> boolean accept(Object obj, reactive.Subscriber<? super T> subscriber) {
        // The identity check on COMPLETE and the wrapper type check send any ordinary value, even
        // a bare Throwable, to onNext.
        if (obj == COMPLETE) {
            subscriber.onComplete();
            return true;
        } else if (obj instanceof ErrorNotification) {
            subscriber.onError(((ErrorNotification) obj).error);
            return true;
        } else {
            subscriber.onNext((T) obj);
            return false;
        }
    }

    public String toString() {
        return "NotificationLite.Complete";
    }
}
