package app.serial.kind;

import app.chat.model2.UiHelpers;

/**
 * Base for container kinds.
 */
public abstract class ContainerKind
        extends UiHelpers {

    public ContainerKind(int major) {
        super(major);
    }


}
