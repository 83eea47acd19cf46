package payload.marker;

/**
 * Declares an empty marker interface with no methods.
 */
public interface NetworkStateRepository {
}
