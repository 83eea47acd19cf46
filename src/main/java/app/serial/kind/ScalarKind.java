package app.serial.kind;

import app.chat.model2.UiHelpers;

/**
 * Base for scalar kinds.
 */
public abstract class ScalarKind
        extends UiHelpers {

    public ScalarKind(int major) {
        super(major);
    }
}
