/*
 * Tracks one current Scene per root view in a static weak map, so the map alone does not keep a
 * dropped root in memory. A Scene holds only its root and an optional exit action. setCurrentScene
 * marks a scene as current, and exit runs the action only for the current scene.
 */
package app.transition;

import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A state of a scene root. A root has at most one current scene, and exiting it runs its exit
 * action.
 */
public class Scene {

    private static final Map<ViewGroup, Scene> currentScenes = new WeakHashMap<>();

    private final ViewGroup sceneRoot;
    private final Runnable exitAction;

    public Scene(ViewGroup sceneRoot, Runnable exitAction) {
        this.sceneRoot = sceneRoot;
        this.exitAction = exitAction;
    }

    /**
     * Package-private, so only code in this package changes which scene is current; putting null
     * makes getCurrentScene return null.
     */
    static void setCurrentScene(ViewGroup sceneRoot, Scene scene) {
        currentScenes.put(sceneRoot, scene);
    }

    public static Scene getCurrentScene(ViewGroup sceneRoot) {
        return currentScenes.get(sceneRoot);
    }

    /**
     * Runs the exit action, but only while this is its root's current scene.
     */
    public void exit() {
        // Does not clear the current scene, so calling exit twice runs the action twice.
        if (getCurrentScene(sceneRoot) == this && exitAction != null) {
            exitAction.run();
        }
    }
}
