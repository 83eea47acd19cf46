/*
 * Four shared CollectionKind constants, each built by passing the same value 10 through
 * ContainerKind to UiHelpers, so they differ only as separate objects.
 */
package app.serial.kind;

public final class CollectionKind extends ContainerKind {

    public static final CollectionKind FIRST = new CollectionKind(10);
    public static final CollectionKind SECOND = new CollectionKind(10);
    public static final CollectionKind THIRD = new CollectionKind(10);
    public static final CollectionKind FOURTH = new CollectionKind(10);

    public CollectionKind(int major) {
        super(major);
    }
}
