/*
 * UI event carrying two independent booleans, visible and enabled, both fixed when the event is
 * created.
 */
package app.events;

public final class DualFlagEvent extends UiEvent {

    public final boolean visible;

    public final boolean enabled;

    public DualFlagEvent(boolean visible, boolean enabled) {
        this.visible = visible;

        this.enabled = enabled;

    }
}
