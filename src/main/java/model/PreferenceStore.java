/*
 * Boolean flags read and written by string key.
 */
package model;

/** Flags kept across starts. */
public interface PreferenceStore {
    void writeBoolean(String key, boolean value);

    boolean readBoolean(String key);
}
