/*
 * Static helpers that each build an AlertDialog in AppDialogTheme, show it at once and return it,
 * so the caller can dismiss it later or keep a handle on it. In the confirm, image and rating
 * dialogs, the confirming action dismisses the dialog first and only then calls the caller's
 * listener. The info and privacy dialogs need no listener from the caller.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.CapabilityChecker;

import app.launcher.UpgradeLauncher;
import app.ui.ViewClickListener;

/**
 * Factory to create various dialogs
 * to be used among the activity
 */
public final class DialogFactory {

  public static AlertDialog showConfirmDialog(Activity activity, int message, int confirmTitle, final ConfirmListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.galnorio.paint.R.style.AppDialogTheme);
    // The positive button dismisses the dialog and then calls onConfirm, and "no thanks" only
    // dismisses it. Because setCancelable(false) is set, the back key does not close the dialog,
    // so the user has to pick one of the two buttons.
    builder.setMessage(message).setPositiveButton(confirmTitle, (dialog, which) -> dismissAndConfirm(listener, dialog, which))
        .setNegativeButton(R.string.no_thanks, (dialog, which) -> dismissDialog(dialog, which))
        .setCancelable(false);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    return alertDialog;
  }

  public static AlertDialog showImageDialog(int imageResource, Activity activity, ConfirmListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.galnorio.paint.R.style.AppDialogTheme);
    View layout = activity.getLayoutInflater().inflate(R.layout.dialog_confirm_action, null);
    ImageView confirmView = layout.findViewById(R.id.confirmDialog);
    confirmView.setImageResource(imageResource);
    builder.setView(layout);

    // The dialog is created before the click handlers are attached because both handlers capture
    // it in order to dismiss it.
    AlertDialog dialog = builder.create();

    // The cancel view only closes the dialog, and the listener is never called from it.
    layout.findViewById(R.id.cancelDialog).setOnClickListener(new ViewClickListener() {
      @Override public void onViewClicked(View v) {
        dialog.dismiss();
      }
    });
    // Tapping the image itself is the confirm action: it closes the dialog and then calls
    // onConfirm.
    confirmView.setOnClickListener(new ViewClickListener() {
      @Override public void onViewClicked(View v) {
        dialog.dismiss();
        listener.onConfirm();
      }
    });
    dialog.show();
    return dialog;
  }

  public static AlertDialog showInfoDialog(Activity activity, int title, int message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.galnorio.paint.R.style.AppDialogTheme);
    // OK has a null listener because an AlertDialog button dismisses the dialog by itself, so no
    // extra code runs.
    builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null);
    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  public static AlertDialog showRatingDialog(Activity activity, final RatingListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.galnorio.paint.R.style.AppDialogTheme);
    View layout = activity.getLayoutInflater().inflate(R.layout.dialog_five_star_rating, null);
    ((TextView) layout.findViewById(R.id.emojiText)).setText(activity.getString(CapabilityChecker.isLollipopOrHigher() ? R.string.emoji_party : R.string.emoji_party_kitkat));
    Button submitRating = layout.findViewById(R.id.submitButton);
    builder.setView(layout);
    final AlertDialog dialog = builder.create();

    submitRating.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        listener.onRate();
      }
    });
    dialog.show();
    return dialog;
  }

  public static AlertDialog showPrivacyDialog(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.galnorio.paint.R.style.AppDialogTheme);
    builder.setTitle(R.string.privacy_policy_title)
        .setMessage(R.string.privacy_policy_message)
        .setPositiveButton(R.string.privacy_policy_button_title, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Opens the privacy policy page through UpgradeLauncher before dismissing. The
            // negative button's null listener only closes the dialog.
            UpgradeLauncher.openUrl(activity, "https://www.drawingapp.example/privacy-policy");
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.no_thanks, null);
    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  /**
   * The dialog is dismissed before onConfirm runs, so whatever the listener does next happens with
   * this dialog already gone. The which argument exists only to match the button callback's shape.
   */
  private static void dismissAndConfirm(ConfirmListener listener, DialogInterface dialog, int which) {
    dialog.dismiss();
    // go on with what we actually want
    listener.onConfirm();
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public interface ConfirmListener {
    void onConfirm();
  }

  public interface RatingListener {
    void onRate();
  }

}
