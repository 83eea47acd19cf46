package analytics9;

/**
 * Anything that reports an analytics event name together with its parameters.
 */
public interface NamedWithParameters {
    String getName();
    Params getParameters();
}
