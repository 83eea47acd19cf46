/*
 * Two shared ObjectKind constants, both built with 10 through StructuredKind, so they differ only
 * as separate objects.
 */
package app.serial.kind;

public final class ObjectKind extends StructuredKind {

    public static final ObjectKind FIRST = new ObjectKind(10);
    public static final ObjectKind SECOND = new ObjectKind(10);

    public ObjectKind(int major) {
        super(major);
    }
}
