/*
 * Three single-element attribute arrays. Each index constant is 0, which selects the only entry of
 * its array.
 */
package resources;

/**
 * Class containing styleable attribute arrays and their indices.
 */
public final class StyleableAttrs {
    public static final int primaryIndex = 0;
    public static final int secondaryIndex = 0;
    public static final int tertiaryIndex = 0;
    public static final int[] primaryAttrs = new int[] {
        16842755,
    };
    public static final int[] secondaryAttrs = new int[] {
        16842755,
    };
    public static final int[] tertiaryAttrs = new int[] {
        2130903342,
    };
}
