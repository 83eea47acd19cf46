package app.ui.contracts;

/**
 * The common parent of the bridge contracts ({@link ResultView}, {@link BridgeCallback}); it adds
 * no members of its own.
 */
public interface BridgeBase {
}
