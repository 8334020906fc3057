/*
 * Lists the plugin options with their defaults; getValue returns Object, so callers cast to the
 * type they expect.
 */
package plugins;

/**
 * Options a ToolPlugin is asked about, each with its default value.
 */
public enum PluginOption {
    LOAD_ADS_ON_LAUNCH(Boolean.FALSE);

    private final Object value;

    PluginOption(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
