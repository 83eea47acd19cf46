/*
 * Nine shared PrimitiveKind constants, each passing 10 through ScalarKind to UiHelpers.
 */
package app.serial.kind;

public final class PrimitiveKind extends ScalarKind {

    /**
     * Every constant passes the same value, so whatever UiHelpers keeps from its argument is
     * identical for all nine; FIRST and NINTH differ only as separate objects.
     */
    public static final PrimitiveKind FIRST = new PrimitiveKind(10);
    public static final PrimitiveKind SECOND = new PrimitiveKind(10);
    public static final PrimitiveKind THIRD = new PrimitiveKind(10);
    public static final PrimitiveKind FOURTH = new PrimitiveKind(10);
    public static final PrimitiveKind FIFTH = new PrimitiveKind(10);
    public static final PrimitiveKind SIXTH = new PrimitiveKind(10);
    public static final PrimitiveKind SEVENTH = new PrimitiveKind(10);
    public static final PrimitiveKind EIGHTH = new PrimitiveKind(10);
    public static final PrimitiveKind NINTH = new PrimitiveKind(10);

    public PrimitiveKind(int major) {
        super(major);
    }
}
