/*
 * A vector element exposes its data only as a map of named properties.
 */
package app.model;

import java.util.Map;

/**
 * One element of an ItemList, described by its named properties; a property may be null.
 */
public interface VectorElement {

    Map<String, Object> getProperties();
}
