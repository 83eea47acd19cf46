package app.audio.route;

/**
 * Abstract base class for audio routing destinations; routes are equal when
 * they share the same device type.
 */
public abstract class AudioRoute {
    /** The audio device type for this route. */
    public final ActionType device;

    public AudioRoute(ActionType device) {
        this.device = device;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality ignores the subclass, so different route classes with the same device compare
        // equal.
        return obj instanceof AudioRoute && ((AudioRoute) obj).device == this.device;
    }

    @Override
    public final int hashCode() {
        // The hash matches equals because it depends only on the device.
        return this.device.hashCode();
    }
}
