/*
 * Two shared instances, IDLE and ACTIVE, of a state type that adds no fields.
 */
package app.error;

import app.call.status.UiHelpers;

public final class DefaultState extends UiHelpers {
    public static final DefaultState IDLE = new DefaultState();
    public static final DefaultState ACTIVE = new DefaultState();
}
