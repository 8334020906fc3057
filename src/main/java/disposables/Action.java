/*
 * The one-method handle that DisposableHelper and EmptyResource store, swap and dispose.
 */
package disposables;

/**
 * Cancels the work or resource it stands for.
 */
public interface Action {

    void dispose();
}
