package analytics5;

/**
 * Marks a content model (banner, story, card, section...) as a value the widgets can hold; the
 * models add no members for it.
 */
public interface ValueProvider {
}
