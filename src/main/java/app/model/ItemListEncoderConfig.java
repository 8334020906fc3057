/*
 * Teaches a JsonEncoderBuilder how to turn ItemList and VectorElement into JSON fields. A list
 * becomes one items field holding its elements, and each element is written as its own property
 * map.
 */
package app.model;

import json.JsonEncoderBuilder;

/**
 * Registers how ItemList and its elements are written: a list as its items, an element as its
 * properties.
 */
public final class ItemListEncoderConfig implements JsonEncoderBuilder.Configurator {

    /**
     * A shared instance with no state, to pass wherever a Configurator is expected.
     */
    public static final JsonEncoderBuilder.Configurator CONFIG = new ItemListEncoderConfig();

    @Override
    public void configure(JsonEncoderBuilder builder) {
        builder.registerEncoder(ItemList.class, (list, fields) -> fields.put("items", list.getItems()));
        builder.registerEncoder(VectorElement.class, (element, fields) -> fields.putAll(element.getProperties()));
    }
}
