/*
 * Checks that ItemList.of keeps its elements and that the builder's encoder writes each element's
 * properties in map order, leaving out null values.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemListTest {

    static VectorElement element(String kind, Object color) {
        // LinkedHashMap keeps kind before color, which the expected JSON string depends on.
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("kind", kind);
        properties.put("color", color);
        return () -> properties;
    }

    @Test public void ofHoldsItemsAndEncoderLeavesNullsOut() {
        List<VectorElement> items = Arrays.asList(element("path", null), element("oval", 3));
        ItemList list = ItemList.of(items);
        assertEquals("{\"items\":[{\"kind\":\"path\"},{\"kind\":\"oval\",\"color\":3}]}", ItemList.builder().encode(list));
    }

}
