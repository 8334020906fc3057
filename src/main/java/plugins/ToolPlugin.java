/*
 * Contract for plugins attached to an Activity and queried per option.
 */
package plugins;

import android.app.Activity;

public interface ToolPlugin {
    void attach(Activity activity);
    boolean isEnabledFor(PluginOption option);

}
