/*
 * Final UiHelpers subclass whose shared INSTANCE is built by passing 10 to the UiHelpers
 * constructor.
 */
package app.serial.kind;

import helpers.UiHelpers;

public final class UnitKind
        extends UiHelpers {

    public static final UnitKind INSTANCE = new UnitKind(10);

    public UnitKind(int major) {
        super(major);
    }
}
