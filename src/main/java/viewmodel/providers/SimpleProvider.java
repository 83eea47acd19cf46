/*
 * A single shared instance of an empty ProviderBase subclass, built at class load.
 */
package viewmodel.providers;

public final class SimpleProvider extends ProviderBase {

    public static final SimpleProvider instance = new SimpleProvider();
}
