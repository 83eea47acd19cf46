package markers;

/**
 * Marker interface with no members, used for type tagging only.
 */
public interface MarkerInterface {
}
