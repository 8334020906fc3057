/*
 * Base for animated scene changes. captureValues is called once with start true before a change
 * and once with false after it. playTransition then asks the subclass for one animator per child
 * in the end values and tracks the running ones. The transition ends when the last animator
 * finishes, at once when none was made, or on cancel. The ended flag makes listeners hear
 * onTransitionEnd only once.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Animates the children of a scene root from the values captured before a change to those
 * captured after it. Values are a child's visibility, left and top. A clone keeps the listeners
 * but nothing captured.
 */
public abstract class Transition implements Cloneable {

    /**
     * Copied before notifying, so a listener may remove itself during onTransitionEnd.
     */
    private ArrayList<TransitionListener> listeners = new ArrayList<>();
    /**
     * Animators still running; each removes itself when it ends.
     */
    private ArrayList<Animator> animators = new ArrayList<>();
    private Map<View, int[]> startValues = new HashMap<>();
    private Map<View, int[]> endValues = new HashMap<>();
    /**
     * Set on the first end, so later ends and cancels notify no one.
     */
    private boolean ended;

    /**
     * Returns the animator that takes the view from start to end, or null when nothing changed.
     * Either value is null when the view was not a child at that capture.
     */
    protected abstract Animator createAnimator(View view, int[] start, int[] end);

    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            // super.clone copies fields by reference, so each collection is replaced: listeners
            // are copied, and the rest start empty.
            clone.listeners = new ArrayList<>(listeners);
            clone.animators = new ArrayList<>();
            clone.startValues = new HashMap<>();
            clone.endValues = new HashMap<>();
            clone.ended = false;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public void pause(View sceneRoot) {
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    public void resume(View sceneRoot) {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    /**
     * Captures the values of the root's children, as start values when start is true and as end
     * values otherwise.
     */
    void captureValues(ViewGroup sceneRoot, boolean start) {
        Map<View, int[]> values = start ? startValues : endValues;
        // Cleared first, so children removed since an earlier capture leave no stale entries.
        values.clear();
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View child = sceneRoot.getChildAt(i);
            // Left and top come from the last layout, so the end capture has to follow layout of
            // the new state.
            values.put(child, new int[] {child.getVisibility(), child.getLeft(), child.getTop()});
        }
    }

    /**
     * Starts an animator for each child that changed; the transition ends when the last one does.
     */
    void playTransition(ViewGroup sceneRoot) {
        // Only children present at the end capture are visited; a child present only at the start
        // gets no animator.
        for (Map.Entry<View, int[]> entry : endValues.entrySet()) {
            // A child added since the start capture has no start entry, so the subclass receives
            // null as its start.
            Animator animator = createAnimator(entry.getKey(), startValues.get(entry.getKey()), entry.getValue());
            if (animator != null) {
                animators.add(animator);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The finished animator leaves the list, and the last one to leave ends
                        // the transition.
                        animators.remove(animation);
                        if (animators.isEmpty()) {
                            end();
                        }
                    }
                });
            }
        }
        // With no animators, nothing would call end later, so it is called now.
        if (animators.isEmpty()) {
            end();
        }
        // Started from a copy, because an animator that ends at once removes itself from animators
        // during the loop.
        for (Animator animator : new ArrayList<>(animators)) {
            animator.start();
        }
    }

    /**
     * Stops every animator. The listeners are told of the end only when notifyEnd is true.
     */
    void cancel(boolean notifyEnd) {
        // With notifyEnd false, ended is set first, so the end calls caused by cancelling stay
        // silent. With true, for example, cancelling a running transition notifies once.
        ended = ended || !notifyEnd;
        for (Animator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        end();
    }

    private void end() {
        // This guard keeps the end notification to one per transition, and one per clone.
        if (ended) {
            return;
        }
        ended = true;
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }
}
