/*
 * Contract for objects that report whether they are enabled.
 */
package plugins;

public interface Enableable {
    boolean isEnabled();
}
