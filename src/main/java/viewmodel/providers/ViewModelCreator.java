package viewmodel.providers;

/**
 * Declares no members; everything comes from ProviderFactory.
 */
public final class ViewModelCreator extends ProviderFactory {
}
