package app.serial.kind;

import app.chat.model2.UiHelpers;

/**
 * Base for structured kinds.
 */
public abstract class StructuredKind
        extends UiHelpers {

    public StructuredKind(int major) {
        super(major);
    }
}
