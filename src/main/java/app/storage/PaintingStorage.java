/*
 * Keeps the app's preferences in one private SharedPreferences file and stores paintings as file
 * pairs in a Paintings directory: a PNG image drawn from a View and a ".psh" JSON data file, both
 * named after the painting. listPaintings rebuilds entries by pairing each image with the data
 * file that sorts right after it, and loadPainting, savePainting and deletePainting work on those
 * paths. Directory paths are worked out again on every call. Each successful write, and each
 * delete, is followed by a MediaScannerNotifier for the file.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galnorio.paint.core.CapabilityChecker;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.DebugLog;
import com.galnorio.paint.core.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import model.PaintingEntry;
import model.PreferenceStore;
import model.ThemeData;
import app.json.StringCodec;
import media.MediaScannerNotifier;

/**
 * Extends ContextWrapper so it can call the storage and preference methods itself and pass itself
 * as the Context to MediaScannerNotifier.
 */
public class PaintingStorage extends ContextWrapper implements PreferenceStore {
    private final SharedPreferences preferences;

    public PaintingStorage(Context base) {
        super(base);
        // Opened once here and shared by every read and write method; writes use apply, so the new
        // value is visible in memory at once and reaches disk later.
        this.preferences = getSharedPreferences("paint_shapes_pref", Context.MODE_PRIVATE);
    }

    /**
     * Takes the first non-null directory among external cache, external files, internal cache and
     * internal files; the trailing slash lets callers append a file name directly.
     */
    private String getShareDirectory() {
        File cacheDirectory = getExternalCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = getExternalFilesDir(null);
        }
        if (cacheDirectory == null) {
            cacheDirectory = getCacheDir();
        }
        if (cacheDirectory == null) {
            cacheDirectory = getFilesDir();
        }
        return cacheDirectory.getAbsolutePath() + "/Share/";
    }

    /**
     * Falls back to internal files when external storage is unavailable; the path ends with a
     * slash so names can be appended.
     */
    private String getPaintingsDirectory() {
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        return root.getAbsolutePath() + "/Paintings/";
    }

    // Compares two paths with their three-letter extensions cut off.
    private boolean isSameBaseName(String left, String right) {
        // Removes the last three characters and keeps the dot, so "/p/x.png" and "/p/x.psh" both
        // become "/p/x." and match; a string shorter than three characters makes substring throw.
        return left.substring(0, left.length() - 3).equals(right.substring(0, right.length() - 3));
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap and writes it as
     * <directory><name>.png, returning that path, or null if any step inside the try fails. PNG is
     * lossless, so Android ignores the quality argument.
     */
    private String saveThumbnail(View view, String name, int quality, String directory) {
        String imageFileName = directory + name + ".png";
        Bitmap bmpImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bmpImage);
        view.draw(bmpCanvas);

        File imageFile = new File(imageFileName);
        try {
            (new File(directory)).mkdirs();
            try (OutputStream fos = new FileOutputStream(imageFile)) {
                bmpImage.compress(Bitmap.CompressFormat.PNG, quality, fos);
                fos.flush();
            }
            // Runs only after the try-with-resources has closed the stream, so the file is
            // complete by then.
            new MediaScannerNotifier(this, imageFile);
            return imageFileName;
        } catch (Exception e) {
            CrashReporter.recordException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the content bytes in the platform default charset to <name>.psh. This puts it beside
     * the thumbnail of the same name, which is how listPaintings pairs them. Returns false on any
     * exception.
     */
    private boolean savePaintingFile(String name, String content) {
        String fileName = getPaintingsDirectory() + name + ".psh";
        File file = new File(fileName);
        try {
            (new File(getPaintingsDirectory())).mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes());
                out.flush();
            }
            new MediaScannerNotifier(this, file);
            return true;
        } catch (Exception e) {
            CrashReporter.recordException(e);
            return false;
        }
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void writeFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public float readFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void writeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String readString(String key) {
        return preferences.getString(key, "");
    }

    public void exportToPaintings(View view, String paintingId) {
        // The returned path is discarded, so a failed save is not reported to the caller.
        saveThumbnail(view, paintingId, 100, getPaintingsDirectory());
    }

    public String exportToShare(View view, String fileName) {
        return saveThumbnail(view, fileName, 100, getShareDirectory());
    }

    /**
     * Ignores both arguments and only calls CapabilityChecker.check().
     */
    public void notifyPaintingChanged(View view, String paintingId) {
        CapabilityChecker.check();
    }

    public List<PaintingEntry> listPaintings() {
        File internalFiles = new File(getPaintingsDirectory());
        File[] files = internalFiles.listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (files == null) {
            return Collections.emptyList();
        }
        // Sorting by name puts each image right before its data file, because ".jpg" and ".png"
        // sort before ".psh".
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });

        // An image followed by a data file of the same base name forms one painting.
        List<PaintingEntry> list = new ArrayList<>(files.length);
        // Only an image can start a pair, so a lone ".psh" is skipped. For example, x.jpg, x.png,
        // x.psh gives one entry (x.png, x.psh), since x.jpg is followed by x.png and not by a
        // ".psh".
        for (int i = 0; i < files.length; ++i) {
            String current = files[i].getPath();
            if (current.endsWith(".jpg") || current.endsWith(".png")) {
                if (i + 1 < files.length) {
                    String next = files[i + 1].getPath();
                    if (next.endsWith(".psh") && isSameBaseName(current, next)) {
                        list.add(new PaintingEntry(current, next));
                        DebugLog.log("Files", "THUMBNAIL:" + current);
                        DebugLog.log("Files", "DATA-FILE:" + next);
                        // Steps past the data file so it is not examined again as the current
                        // file.
                        ++i;
                    }
                }
            }
        }
        // Multiplying by -1 gives descending order, so names that sort last come first.
        Collections.sort(list, new Comparator<PaintingEntry>() {
            @Override
            public int compare(PaintingEntry a, PaintingEntry b) {
                return a.getThumbnailPath().compareTo(b.getThumbnailPath()) * -1;
            }
        });
        return list;
    }

    /**
     * The result reflects only the thumbnail delete; the data file is deleted only when its path
     * is non-null, and the outcome of that delete is ignored.
     */
    public boolean deletePainting(PaintingEntry entry) {
        try {
            File thumbnailFile = new File(entry.getThumbnailPath());
            boolean result = thumbnailFile.delete();
            new MediaScannerNotifier(this, thumbnailFile);
            if (entry.getDataPath() != null) {
                File dataFile = new File(entry.getDataPath());
                dataFile.delete();
                new MediaScannerNotifier(this, dataFile);
            }
            return result;
        } catch (Exception e) {
            CrashReporter.recordException(e);
            return false;
        }
    }

    /**
     * Reads just the first line and parses it as JSON after StringCodec.decode. Returns null if
     * the file cannot be read, is empty, or does not parse; missing "Colors", "Buttons" or "Paper"
     * objects come through as null.
     */
    public ThemeData loadPainting(String path) {
        File file = new File(path);
        ThemeData theme = null;
        String line = null;
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            line = bufferedReader.readLine();
        } catch (IOException e) {
            CrashReporter.recordException(e);
        }
        if (line != null) {
            try {
                JSONObject json = new JSONObject(StringCodec.decode(line));
                theme = new ThemeData(json.optString("Name"), json.optJSONObject("Colors"),
                        json.optJSONObject("Buttons"), json.optJSONObject("Paper"));
            } catch (JSONException e) {
                CrashReporter.recordException(e);
            }
        }
        return theme;
    }

    /**
     * Stores the theme's four fields plus device "Metadata", which loadPainting does not read
     * back. The file is named after the theme name, so saving another theme with the same name
     * overwrites it.
     */
    public boolean savePainting(ThemeData theme, Activity activity) {
        JSONObject json = new JSONObject();
        try {
            json.put("Name", theme.getName());
            json.put("Colors", theme.getColors());
            json.put("Buttons", theme.getButtons());
            json.put("Paper", theme.getPaper());
            json.put("Metadata", DeviceInfo.buildDeviceInfo(activity));
        } catch (JSONException e) {
            CrashReporter.recordException(e);
            return false;
        }
        return savePaintingFile(theme.getName(), json.toString());
    }
}
