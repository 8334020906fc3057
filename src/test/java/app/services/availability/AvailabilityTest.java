package app.services.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AvailabilityTest {
    final List<String> steps = new ArrayList<>();

    static HasApiKey<?> api(String name) {
        Api<Api.ApiOptions.NoOptions> api = new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>());
        ApiKey<Api.ApiOptions.NoOptions> key = ApiKey.getSharedApiKey(api, null, null);
        HasApiKey<Api.ApiOptions.NoOptions> has = () -> key;
        return has;
    }

    @Test public void collectorCompletesOnceEveryApiReported() {
        HasApiKey<?> a = api("a"), b = api("b");
        AvailabilityCollector ok = new AvailabilityCollector(List.of(a, b));
        ok.onResult(a.getApiKey(), ConnectionResult.RESULT_SUCCESS, "fine");
        assertFalse(ok.getTask().isComplete());
        ok.onResult(b.getApiKey(), ConnectionResult.RESULT_SUCCESS, "also");
        Map<ApiKey<?>, String> messages = ok.getTask().getResult();
        assertEquals("also", messages.get(b.getApiKey()));

        AvailabilityCollector failing = new AvailabilityCollector(List.of(a, b));
        failing.onResult(a.getApiKey(), new ConnectionResult(ConnectionResult.SERVICE_MISSING), null);
        failing.onResult(b.getApiKey(), ConnectionResult.RESULT_SUCCESS, null);
        Task<?> task = failing.getTask();
        AvailabilityException error = (AvailabilityException) task.getException();
        assertEquals(ConnectionResult.SERVICE_MISSING, error.getConnectionResult(a).getErrorCode());
        assertTrue(error.getConnectionResult(b).isSuccess());
    }

    @Test public void ownerTaskReportsSignInRequired() {
        List<ConnectionResult> results = new ArrayList<>();
        new ApiOwnerTask(new ClientConnection(results::add)).run();
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, results.get(0).getErrorCode());
    }

    LifecycleCallback recorder(String name) {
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
        LifecycleCallback first = recorder("a");
        host.addCallback("a", first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, host.getCallback("a", LifecycleCallback.class));
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop();
        assertEquals(List.of("a create null", "a start", "a resume", "a stop"), steps);
        steps.clear();

        controller = Robolectric.buildActivity(Activity.class).setup(saved);
        LifecycleHost restored = (LifecycleHost) controller.get().getFragmentManager().findFragmentByTag("host");
        controller.pause().stop().destroy();
        restored.addCallback("a", recorder("b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b create kept", "b start", "b resume", "b stop", "b destroy"), steps);
    }

    @Test public void supportHostReplaysStepsReached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportLifecycleHost host = new SupportLifecycleHost();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        host.addCallback("a", recorder("a"));
        assertTrue(steps.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a create null", "a start", "a resume"), steps);
    }
}
