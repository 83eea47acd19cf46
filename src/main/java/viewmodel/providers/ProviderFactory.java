package viewmodel.providers;

/**
 * Common base of DefaultFactory and ViewModelCreator; callers only test the type.
 */
public abstract class ProviderFactory {
}
