/*
 * Runs PaintingStorage against a Paintings folder under the activity's external files directory,
 * filled with empty files. Listing must keep only images that have a .psh data file with the same
 * base name, in the order 7, 3, 1. Loading must give null for files that cannot be read.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import model.PaintingEntry;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaintingStorageTest {
    private Activity activity;
    private PaintingStorage storage;
    private File dir;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        storage = new PaintingStorage(activity.getApplication());
        // The folder is not created here; touch makes it on first use, so the first listing sees
        // no folder.
        dir = new File(activity.getExternalFilesDir(null), "Paintings");
    }

    /**
     * mkdirs comes first because the folder does not exist on a fresh run.
     */
    private void touch(String... names) throws Exception {
        dir.mkdirs();
        for (String name : names) {
            new FileOutputStream(new File(dir, name)).close();
        }
    }

    @Test
    public void listPairsEachImageWithItsDataFileNewestFirst() throws Exception {
        // A folder that does not exist lists as empty rather than failing.
        assertTrue(storage.listPaintings().isEmpty());
        // Only 1, 3 and 7 have both an image and a .psh; 2 and 5 lack the data file, and 4 and 6
        // lack the image. For 7, with both .jpg and .png, the .png is taken.
        touch("IMG_Drawing_1.jpg", "IMG_Drawing_1.psh", "IMG_Drawing_3.png", "IMG_Drawing_3.psh",
                "IMG_Drawing_2.png", "IMG_Drawing_4.psh", "IMG_Drawing_5.png", "IMG_Drawing_6.psh",
                "IMG_Drawing_7.jpg", "IMG_Drawing_7.png", "IMG_Drawing_7.psh");
        List<PaintingEntry> list = storage.listPaintings();
        assertEquals(3, list.size());
        assertEquals(new File(dir, "IMG_Drawing_7.png").getPath(), list.get(0).getThumbnailPath());
        assertEquals(new File(dir, "IMG_Drawing_7.psh").getPath(), list.get(0).getDataPath());
        assertEquals(new File(dir, "IMG_Drawing_3.png").getPath(), list.get(1).getThumbnailPath());
        // Drawing 1 has only a .jpg, so that image is used with its .psh.
        assertEquals(new File(dir, "IMG_Drawing_1.jpg").getPath(), list.get(2).getThumbnailPath());
        assertEquals(new File(dir, "IMG_Drawing_1.psh").getPath(), list.get(2).getDataPath());
    }

    @Test
    public void loadThemeGivesNullForMissingEmptyOrBrokenFile() throws Exception {
        touch("empty.psh");
        FileOutputStream out = new FileOutputStream(new File(dir, "broken.psh"));
        // This JSON stops after a key, so parsing it fails.
        out.write("{\"Name\":".getBytes());
        out.close();
        // Missing, zero-length and unparsable files all give null instead of throwing.
        assertNull(storage.loadPainting(new File(dir, "missing.psh").getPath()));
        assertNull(storage.loadPainting(new File(dir, "empty.psh").getPath()));
        assertNull(storage.loadPainting(new File(dir, "broken.psh").getPath()));
    }
}
