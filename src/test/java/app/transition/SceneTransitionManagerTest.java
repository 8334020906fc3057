/*
 * Exercises SceneTransitionManager on a 100 by 100 FrameLayout whose single child starts gone. A
 * delayed transition captures the state, animates the change made before the next pre-draw, and
 * then clears its running and pending records. Other cases cover detaching the root while a
 * transition is pending and the ViewUtils alpha property.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SceneTransitionManagerTest {
    final List<String> ends = new ArrayList<>();
    FrameLayout root;
    View shown;

    void setUpRoot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        shown = new View(activity);
        shown.setVisibility(View.GONE);
        root.addView(shown, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        // Measuring and laying out before any transition gives the child bounds that can be
        // captured.
        layout();
    }

    void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 100, 100);
    }

    Transition named(String name) {
        // The end listener records name, so tests see which transition actually finished.
        return new AutoTransition().addListener(t -> ends.add(name));
    }

    @Test public void runsBeforeNextDrawAtMostOnePendingPerRoot() {
        setUpRoot();
        List<String> exits = new ArrayList<>();
        Scene.setCurrentScene(root, new Scene(root, () -> exits.add("exit")));
        // The first begin exits the current scene, running its exit action once, and clears it.
        // The second begin for the same root is ignored while the first is pending.
        SceneTransitionManager.beginDelayedTransition(root, named("first"));
        SceneTransitionManager.beginDelayedTransition(root, named("second"));
        assertEquals(List.of("exit"), exits);
        assertNull(Scene.getCurrentScene(root));

        // This change comes after the begin call, so it is what gets animated: the child becomes
        // visible and fades in.
        shown.setVisibility(View.VISIBLE);
        layout();
        // Pre-draw starts the pending transition. The child begins at alpha 0, and one transition
        // is tracked as running for root.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0f, shown.getAlpha(), 0f);
        assertEquals(1, SceneTransitionManager.getRunningTransitions().get(root).size());
        // One second of looper time lets the fade finish. Only "first" ends, and both the running
        // list and the pending set are empty afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, shown.getAlpha(), 0f);
        assertEquals(List.of("first"), ends);
        assertTrue(SceneTransitionManager.getRunningTransitions().get(root).isEmpty());
        assertTrue(SceneTransitionManager.pendingGroups.isEmpty());
    }

    @Test public void detachCancelsPendingTransitionAndFreesRoot() {
        setUpRoot();
        SceneTransitionManager.beginDelayedTransition(root, named("detached"));
        ((ViewGroup) root.getParent()).removeView(root);
        assertEquals(List.of("detached"), ends);
        assertTrue(SceneTransitionManager.pendingGroups.isEmpty());
    }

    @Test public void viewUtilsPicksImplementationByApiLevel() {
        setUpRoot();
        // The property sets transition alpha, leaving the view's regular alpha at 1.
        ViewUtils.TRANSITION_ALPHA.set(shown, 0.5f);
        assertEquals(0.5f, shown.getTransitionAlpha(), 0f);
        assertEquals(1f, shown.getAlpha(), 0f);
    }
}
