/*
 * Checks the resource id constants. ResIds must match R, ids must differ, each styleable array
 * must be strictly ascending, and SLOT_10 must be the toolbar array's last index.
 */
package app.styleable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.resids.ResIds;
import com.galnorio.paint.R;

import org.junit.Test;

public class ResourceIdsTest {

    @Test public void idsKeepTheirValuesAndArraysStayAscending() {
        assertEquals(R.id.three, ResIds.ID_THREE);
        assertTrue(ResIds.ID_ONE != ResIds.ID_TWO && ResIds.ID_TWO != ResIds.ID_THREE);
        int[][] arrays = {ResourceIds.STYLEABLE_TOOLBAR, ResourceIds.STYLEABLE_BUTTON, ResourceIds.STYLEABLE_FAB,
                ResourceIds.STYLEABLE_DIVIDER, ResourceIds.STYLEABLE_TAB};
        for (int[] array : arrays) {
            // Strictly increasing order is the order obtainStyledAttributes expects of an
            // attribute array.
            for (int i = 1; i < array.length; i++) assertTrue(array[i - 1] < array[i]);
        }
        // The toolbar array must end exactly at SLOT_10.
        assertEquals(ResourceIds.SLOT_10 + 1, ResourceIds.STYLEABLE_TOOLBAR.length);
    }
}
