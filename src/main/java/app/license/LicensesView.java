/*
 * LinearLayout for the licenses screen. It inflates its own layout, fills its parent, stacks
 * children vertically and looks up its child views once, keeping them in fields. The owning
 * controller wires click handlers and content through the getters and does not search the tree
 * itself.
 */
package app.license;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.CapabilityChecker;

/**
 * Screen that will show the custom Software
 * license screen
 */
public class LicensesView extends LinearLayout {
  private final View backArrow;
  private final TextView title;
  private final WebView webView;
  private final Button seeAllButton;


  public LicensesView(Context context) {
    super(context);
    // Inflating with this view as root attaches the children directly to it, which the
    // findViewById lookups below depend on, so this must run first.
    LinearLayout.inflate(context, R.layout.software_license_layout, this);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setOrientation(VERTICAL);

    // setElevation exists only from API 21 on, so older versions skip the shadow.
    if (CapabilityChecker.isLollipopOrHigher()) {
      setElevation(getResources().getDimension(R.dimen.spacing_1x));
    }

    backArrow = findViewById(R.id.backArrow);
    // The title is exposed through getTitle, but this view never sets its text.
    title = findViewById(R.id.title);

    webView = findViewById(R.id.webView);
    seeAllButton = findViewById(R.id.seeAllButton);
  }

  public View getBackArrow() {
    return backArrow;
  }

  public Button getSeeAllButton() {
    return seeAllButton;
  }

  public TextView getTitle() {
    return title;
  }

  public WebView getWebView() {
    return webView;
  }
}
