/*
 * A single command that takes no argument and returns no result, run by calling execute.
 */
package app.action;

/**
 * Something that can be carried out.
 */
public interface Action {

    void execute();
}
