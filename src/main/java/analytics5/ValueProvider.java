package analytics5;

/**
 * Supplies a single value on demand; callers cast the untyped result.
 */
public interface ValueProvider {

    Object get();

}
