/*
 * Checks that ImmutableList.wrap gives a read-only live view of its list, and that
 * ImmutableList.of shares the array it is given.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ImmutableListTest {

    @Test public void isReadOnlyViewOfWrappedList() {
        List<String> backing = new ArrayList<>(List.of("a", "b"));
        ImmutableList<String> view = ImmutableList.wrap(backing);
        // Covers writes through the iterator and a subList as well as the list's own methods; each
        // must throw UnsupportedOperationException.
        for (Runnable write : new Runnable[]{() -> view.add("c"), () -> view.remove(0), () -> view.clear(),
                () -> view.set(0, "z"), () -> view.iterator().remove(), () -> view.subList(0, 1).clear()}) {
            try {
                write.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        // The added element shows through the view, so wrap does not copy the list.
        backing.add("c");
        assertEquals(List.of("a", "b", "c"), view);
        String[] array = {"x", "y"};
        ImmutableList<String> of = ImmutableList.of(array);
        array[0] = "w";
        assertEquals("w", of.get(0));
    }
}
