/*
 * Callback interface called once a transition stops, whether it finished or was cancelled.
 */
package app.transition;

/**
 * Told when a transition has ended, whether it ran out or was cancelled.
 */
public interface TransitionListener {

    void onTransitionEnd(Transition transition);
}
