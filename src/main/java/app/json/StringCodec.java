/*
 * Turns a stored line into text; decode returns its input unchanged, so a null line comes back as
 * null.
 */
package app.json;

/**
 * The text form of a painting file's line: savePainting writes plain JSON, so it reads back as it
 * is.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String line) {
        return line;
    }
}
