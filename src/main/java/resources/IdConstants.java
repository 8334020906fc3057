package resources;

/**
 * Class containing a resource id.
 */
public final class IdConstants {
    /**
     * A static final int with a constant initializer, so uses are inlined at compile time.
     */
    public static final int resourceId = 0x7f080169;
}
