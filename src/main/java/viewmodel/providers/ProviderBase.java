package viewmodel.providers;

/**
 * Common base of the shared provider instances (ProviderGroup, SimpleProvider, LazyProvider); callers only test the type.
 */
public abstract class ProviderBase {
}
