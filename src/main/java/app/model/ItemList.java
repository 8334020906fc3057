/*
 * Value holder for a list of VectorElement items, created through of(), with an encoder built from
 * ItemListEncoderConfig that skips null fields.
 */
package app.model;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemList {

    public abstract List<VectorElement> getItems();

    public static ItemList of(List<VectorElement> items) {
        return new ItemListImpl(items);
    }

    public static encoding.Encoder builder() {
        return new json.JsonEncoderBuilder()
                .configure(ItemListEncoderConfig.CONFIG)
                .setIgnoreNulls(true).build();
    }
}
