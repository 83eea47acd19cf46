package app.audio.route;

/**
 * Audio route for the earpiece.
 */
public final class EarpieceRoute extends AudioRoute {
    /** Singleton instance for earpiece route. */
    public static final EarpieceRoute EARPIECE = new EarpieceRoute(ActionType.EARPIECE);

    /**
     * Two routes are equal when they share a device type, so a new instance equals EARPIECE.
     */
    public EarpieceRoute(ActionType device) {
        super(device);
    }
}
