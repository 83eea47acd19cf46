/*
 * Final UiHelpers subclass whose shared INSTANCE is built by passing 10 to the UiHelpers
 * constructor.
 */
package app.serial.kind;

import helpers.UiHelpers;

public final class BooleanKind
        extends UiHelpers {

    public static final BooleanKind INSTANCE = new BooleanKind(10);

    public BooleanKind(int major) {
        super(major);
    }
}
