package app.audio.route;

/**
 * Audio route for the speaker.
 */
public final class SpeakerRoute extends AudioRoute {
    /** Singleton instance for speaker route. */
    public static final SpeakerRoute SPEAKER = new SpeakerRoute(ActionType.SPEAKER);

    /**
     * Two routes are equal when they share a device type, so a new instance equals SPEAKER.
     */
    public SpeakerRoute(ActionType device) {
        super(device);
    }
}
