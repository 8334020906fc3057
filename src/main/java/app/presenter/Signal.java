/*
 * An enum with a single constant, used as an event value that carries no data.
 */
package app.presenter;

/**
 * A value that only says something happened.
 */
public enum Signal {
    INSTANCE
}
