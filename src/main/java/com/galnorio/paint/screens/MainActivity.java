/*
 * Main activity that hosts the navigation graph. Its fields are set from outside by
 * MainActivityInjector. onCreate inflates the layout and attaches the tool plugin. Next, it either
 * opens another app's page when the launch intent carries a new_app_package extra, returning
 * early, or handles the intent's action. onActivityResult reports share and feedback results to
 * analytics. onNewIntent checks only the new_app_package extra.
 */
package com.galnorio.paint.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.launcher.UpgradeLauncher;
import app.listener.PaintEventListener;
import app.storage.PaintingStorage;
import com.galnorio.paint.App;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.DebugLog;
import com.google.android.gms.common.GoogleApiAvailability;
import events.TrackerEvent;
import utils.Tracker;
import plugins.ToolPlugin;

import javax.inject.Provider;

public class MainActivity extends BaseActivity {
    /**
     * These fields are package-private so MainActivityInjector can assign them. initializer is
     * dereferenced on every onCreate, so it must be set first.
     */
    App.StoreType store;
    Provider<Tracker> trackerProvider;
    PaintingStorage preferences;
    PaintEventListener analytics;
    ToolPlugin initializer;

    /**
     * Each action is first tracked. For saved paintings, navigation happens only if the nav host
     * fragment is a NavHostFragment; otherwise the event is tracked but no navigation occurs.
     */
    private void handleIntent(Intent intent) {
        if ("com.example.paint.action.OPEN_SAVED_PAINTINGS".equals(intent.getAction())) {
            trackerProvider.get().track(TrackerEvent.SAVED_PAINTINGS);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            if (fragment instanceof NavHostFragment) {
                ((NavHostFragment) fragment).getNavController().navigate(R.id.actionGoToOpenFile);
            }
        }
        if ("com.example.paint.action.OPEN_TUTORIALS".equals(intent.getAction())) {
            trackerProvider.get().track(TrackerEvent.OPEN_TUTORIALS);
            UpgradeLauncher.openUrl(this, "https://www.youtube.com/channel/example-channel");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The two flags together clear any existing task and start this activity as the root of a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, requestCode 108 with RESULT_OK reports onCopy("share_saved_painting",
        // "succeeded"). Any other code reports an empty action with the same label rule.
        String analyticsLabel = resultCode == RESULT_OK ? "succeeded" : "failed";
        String analyticsAction = "";
        switch (requestCode) {
            case 107:
                analyticsAction = "share_paper_screenshot";
                break;
            case 108:
                analyticsAction = "share_saved_painting";
                break;
            case 106:
                analyticsAction = "send_feedback_email";
                break;
        }
        analytics.onCopy(analyticsAction, analyticsLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializer.attach(this);
        if (store == App.StoreType.Google) {
            // Only the Google store build asks Play services to make itself available, which may
            // prompt the user to install or update it.
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        }
        DebugLog.log("PaintShapes***", "ON CREATE");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String newAppPackage = bundle.getString("new_app_package");
                if (newAppPackage != null) {
                    analytics.onRename("gms_app_page_opened", "FromOnCreate");
                    UpgradeLauncher.openAppPage(this, newAppPackage);
                    // The return skips handleIntent and the migration flag write for this launch.
                    return;
                }
            }
            handleIntent(intent);
        }
        // Written on every onCreate that does not return early.
        preferences.writeBoolean("ps_app_files_migration_done", true);
    }

    @Override
    protected void onDestroy() {
        // Exceptions thrown by super.onDestroy are recorded and do not propagate.
        try {
            super.onDestroy();
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("PaintShapes***", "ON NEW INTENT");
        // Unlike onCreate, actions on a new intent are not passed to handleIntent, and getIntent
        // still returns the launch intent.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String newAppPackage = bundle.getString("new_app_package");
                if (newAppPackage != null) {
                    analytics.onRename("gms_app_page_opened", "FromNewIntent");
                    UpgradeLauncher.openAppPage(this, newAppPackage);
                }
            }
        }
    }
}
