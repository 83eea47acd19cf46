/*
 * Abstract UiHelpers subclass that only forwards its constructor argument; PrimitiveKind extends
 * it.
 */
package app.serial.kind;

import helpers.UiHelpers;

public abstract class ScalarKind
        extends UiHelpers {

    public ScalarKind(int major) {
        super(major);
    }
}
