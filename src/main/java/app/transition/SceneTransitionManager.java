/*
 * Delays a transition on a view group until just before its next draw, so it can compare the
 * group's state before and after the changes made in between. beginDelayedTransition marks the
 * root as pending, clones the given transition or the default, pauses transitions already running
 * there, captures start values and exits the current scene, then registers a PreDrawListener. On
 * pre-draw the listener captures end values, resumes the paused transitions, records the new one
 * in a per-thread map of running transitions keyed by root, and plays it. A transition listener
 * removes it from that map when it ends. If the root detaches first, it leaves the pending list,
 * paused transitions resume and the new transition is cancelled.
 */
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SceneTransitionManager {

    private static Transition defaultTransition = new AutoTransition();
    /**
     * The per-thread map is held weakly, so getRunningTransitions may build a fresh empty map
     * after the old one has been collected.
     */
    private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
        new ThreadLocal<>();
    /**
     * Roots with a transition set up but not yet started. A root is added in
     * beginDelayedTransition and removed on pre-draw or detach, and further calls for a root
     * already listed do nothing.
     */
    static ArrayList<ViewGroup> pendingGroups = new ArrayList<>();

    private static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {
        Transition transition;
        ViewGroup sceneRoot;

        PreDrawListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Listeners are removed first, so each PreDrawListener acts on at most one draw or one
            // detach.
            removeListeners();

            // Don't start the transition if it's no longer pending.
            if (!SceneTransitionManager.pendingGroups.remove(sceneRoot)) {
                // Returning true lets the pending draw go ahead.
                return true;
            }

            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                SceneTransitionManager.getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // The copy is taken before the new transition is added, so only transitions that
                // were already running get resumed.
                previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // Uses the map fetched when this transition started, not whatever
                    // getRunningTransitions would return later.
                    runningTransitions.get(sceneRoot).remove(transition);
                    transition.removeListener(this);
                }
            });

            // The false flag pairs with the true used in endExistingTransitions, so this captures
            // the state after the changes that followed beginDelayedTransition.
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // Earlier transitions are resumed before the new one plays, as the pause in
            // endExistingTransitions is undone either here or on detach.
            transition.playTransition(sceneRoot);

            return true;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
            SceneTransitionManager.pendingGroups.remove(sceneRoot);
            ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition runningTransition : currentTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // The new transition never started, so it is cancelled rather than left registered.
            transition.cancel(true);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }
    }

    /**
     * Starts a transition on the scene root that runs before the root is next drawn, unless one
     * is already pending there or the root has not been laid out.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // Only handle transition again if it isn't currently pending.
        if (!pendingGroups.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {

            // Add to GroupList
            pendingGroups.add(sceneRoot);
            // Each call plays its own copy, so the passed transition and the shared default are
            // never played directly; a null transition selects the default.
            Transition transitionClone =
                (transition != null) ? transition.clone() : defaultTransition.clone();
            // This must run before the current scene is cleared, because it reads that scene in
            // order to exit it.
            endExistingTransitions(sceneRoot, transitionClone);
            Scene.setCurrentScene(sceneRoot, null);
            startTransition(sceneRoot, transitionClone);
        }
    }

    /**
     * Returns a weak map list of currently running transitions
     */
    static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        // Returns the calling thread's map, creating and storing a new one when none exists or the
        // old one was collected.
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
            SceneTransitionManager.runningTransitions.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
            new ArrayMap<ViewGroup, ArrayList<Transition>>();
        runningTransitions = new WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>(
            transitions);
        SceneTransitionManager.runningTransitions.set(runningTransitions);
        return transitions;
    }

    /**
     * Sets up listeners to trigger the transition before the next draw.
     */
    private static void startTransition(ViewGroup sceneRoot, Transition transition) {
        // Null arguments leave nothing registered; the root has already been added to the pending
        // list by then.
        if (transition != null && sceneRoot != null) {
            final PreDrawListener listener = new PreDrawListener(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     * Pauses the running transitions on the specified scene root and exits its current scene.
     */
    private static void endExistingTransitions(ViewGroup sceneRoot, Transition pendingTransition) {
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);

        // Pause running transitions
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        // Exit current scene
        if (pendingTransition != null) {
            // Start values are captured now, before the caller changes the views, and compared on
            // pre-draw.
            pendingTransition.captureValues(sceneRoot, true);
        }
        Scene currentScene = Scene.getCurrentScene(sceneRoot);
        if (currentScene != null) {
            currentScene.exit();
        }
    }
}
