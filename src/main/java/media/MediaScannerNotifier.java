/*
 * Scanning starts in the constructor; the object keeps nothing.
 */
package media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the media scanner that a file was written or removed. */
public class MediaScannerNotifier {

    public MediaScannerNotifier(Context context, File file) {
        // A null MIME type lets the scanner infer it from the file extension, and no completion
        // callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
