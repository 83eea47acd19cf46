/*
 * Abstract UiHelpers subclass that only forwards its constructor argument; ObjectKind extends it.
 */
package app.serial.kind;

import helpers.UiHelpers;

public abstract class StructuredKind
        extends UiHelpers {

    public StructuredKind(int major) {
        super(major);
    }
}
