package viewmodel.providers;

/**
 * Declares no members; everything comes from ProviderBase.
 */
public final class ProviderGroup extends ProviderBase {
}
