/*
 * Covers two things. The availability collector resolves its task only after every API has
 * reported, and fails it if any result was unsuccessful. The lifecycle hosts keep callbacks by
 * name and replay to a late callback each step the host already passed, handing onCreate the saved
 * Bundle for that name. Platform and support hosts are both driven by Robolectric controllers,
 * with posted work run by idling the main looper.
 */
package app.services.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AvailabilityTest {
    final List<String> steps = new ArrayList<>();

    /**
     * Each call wraps a fresh Api, so a and b report under separate keys.
     */
    static HasApiKey<Api.ApiOptions.NoOptions> api(String name) {
        ApiKey<Api.ApiOptions.NoOptions> key = ApiKey.getSharedApiKey(new Api<>(name,
                new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>()), null, null);
        return () -> key;
    }

    @Test public void collectorCompletesOnceEveryApiReported() {
        HasApiKey<?> a = api("a"), b = api("b");
        AvailabilityCollector ok = new AvailabilityCollector(List.of(a, b));
        ok.onResult(a.getApiKey(), ConnectionResult.RESULT_SUCCESS, "fine");
        // Only one of the two APIs has reported, so the task is still open.
        assertFalse(ok.getTask().isComplete());
        ok.onResult(b.getApiKey(), ConnectionResult.RESULT_SUCCESS, "also");
        // Once both have reported, the result maps each key to the string given with its success.
        assertEquals("also", ok.getTask().getResult().get(b.getApiKey()));

        AvailabilityCollector failing = new AvailabilityCollector(List.of(a, b));
        failing.onResult(a.getApiKey(), new ConnectionResult(ConnectionResult.SERVICE_MISSING), null);
        failing.onResult(b.getApiKey(), ConnectionResult.RESULT_SUCCESS, null);
        // One failed result among the reports fails the task. The AvailabilityException still
        // gives the failing API's own ConnectionResult.
        AvailabilityException error = (AvailabilityException) failing.getTask().getException();
        assertEquals(ConnectionResult.SERVICE_MISSING, error.getConnectionResult(a).getErrorCode());

        List<ConnectionResult> results = new ArrayList<>();
        new ApiOwnerTask(new ClientConnection(results::add)).run();
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, results.get(0).getErrorCode());
    }

    LifecycleCallback recorder(String name) {
        // No fragment is passed to this callback. It saves k=kept, so a callback created from
        // restored state shows which Bundle it got.
        return new LifecycleCallback(null) {
            @Override public void onCreate(Bundle saved) { steps.add(name + " create " + (saved == null ? null : saved.getString("k"))); }
            @Override public void onStart() { steps.add(name + " start"); }
            @Override public void onResume() { steps.add(name + " resume"); }
            @Override public void onStop() { steps.add(name + " stop"); }
            @Override public void onDestroy() { steps.add(name + " destroy"); }
            @Override public void onSaveInstanceState(Bundle out) { out.putString("k", "kept"); }
        };
    }

    @Test public void lateCallbackReplaysStepsHostReached() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LifecycleHost host = new LifecycleHost();
        controller.get().getFragmentManager().beginTransaction().add(host, "host").commitNow();
        // The host is already resumed when the callback is added. Idling the looper runs the
        // replay of create, start and resume.
        host.addCallback("a", recorder("a"));
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        // The host's saved state collects the callback's Bundle under key a, which the rebuilt
        // activity hands back.
        controller.pause().saveInstanceState(saved).stop();
        assertEquals(List.of("a create null", "a start", "a resume", "a stop"), steps);
        steps.clear();

        // setup(saved) rebuilds the activity from that Bundle, so the host fragment comes back
        // under its tag with the saved entry for a.
        controller = Robolectric.buildActivity(Activity.class).setup(saved);
        LifecycleHost restored = (LifecycleHost) controller.get().getFragmentManager().findFragmentByTag("host");
        controller.pause().stop().destroy();
        // This callback is added after the host was destroyed, yet it still gets every step the
        // host reached, in order. onCreate receives the Bundle saved for a, so it logs kept.
        restored.addCallback("a", recorder("b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b create kept", "b start", "b resume", "b stop", "b destroy"), steps);

        steps.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportLifecycleHost support = new SupportLifecycleHost();
        activity.getSupportFragmentManager().beginTransaction().add(support, "host").commitNow();
        support.addCallback("c", recorder("c"));
        // The support host runs nothing inside addCallback, so no step is logged until the looper
        // idles.
        assertTrue(steps.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c create null", "c start", "c resume"), steps);
    }
}
