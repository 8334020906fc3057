package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galnorio.paint.core.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.launcher.UpgradeLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class)
public class LinksTest {

    @Test
    public void privacyDialogOpensThePolicyPageAndALinkNobodyHandlesReportsFailure() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlertDialog dialog = DialogFactory.showPrivacyDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://www.drawingapp.example/privacy-policy"), started.getData());
        assertFalse(dialog.isShowing());

        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(UpgradeLauncher.playVideo(activity, "VIDEO_ID"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
