/*
 * Controller for the software licenses screen. When it is attached it adds a LicensesView and
 * loads the licenses HTML bundled in the app's assets into that view's WebView. It then wires the
 * back arrow and the "see all" button and reports the screen opening to the analytics listener
 * passed in at construction.
 */
package app.license;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import app.listener.PaintEventListener;

public class LicensesScreen extends Controller<LicensesView> {

  private final PaintEventListener analytics;

  public LicensesScreen(BaseActivity activity, PaintEventListener analytics) {
    super(activity);
    this.analytics = analytics;
  }

  @Override public void onAttached(Context context, Bundle savedViewState) {
    addView(new LicensesView(context));

    // The page comes from the app's own assets folder, so it loads without network access.
    getView().getWebView().loadUrl("file:///android_asset/licenses/software_licenses.html");

    getView().getBackArrow().setOnClickListener(this::onBackClicked);
    // track opening this screen
    analytics.onSelect(getString(R.string.screen_software_licenses));
    getView().getSeeAllButton().setOnClickListener(this::onSeeAllClicked);
  }

  private void onBackClicked(View v) {
    handleBack();
  }

  private void onSeeAllClicked(View v) {
    // Opens the Play services open-source licenses list as a separate activity on top of this
    // screen.
    startActivity(new Intent(getActivity(), OssLicensesMenuActivity.class));
  }
}
