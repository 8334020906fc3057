/*
 * Plugin whose attach does nothing; isEnabledFor unboxes the option's value as a Boolean.
 */
package plugins;

import android.app.Activity;

public class DefaultToolPlugin implements ToolPlugin {
    @Override
    public void attach(Activity activity) {

    }

    @Override
    public boolean isEnabledFor(PluginOption option) {
        // The value must be a non-null Boolean. Otherwise the cast or the unboxing throws.
        return (Boolean) option.getValue();
    }
}
