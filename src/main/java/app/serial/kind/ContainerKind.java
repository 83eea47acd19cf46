/*
 * Abstract UiHelpers subclass that adds nothing beyond forwarding its constructor argument;
 * CollectionKind extends it.
 */
package app.serial.kind;

import helpers.UiHelpers;

public abstract class ContainerKind
        extends UiHelpers {

    public ContainerKind(int major) {
        super(major);
    }


}
