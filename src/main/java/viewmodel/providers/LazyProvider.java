/*
 * Two distinct shared instances of an empty ProviderBase subclass, built at class load.
 */
package viewmodel.providers;

public final class LazyProvider extends ProviderBase {

    public static final LazyProvider primary = new LazyProvider();
    public static final LazyProvider secondary = new LazyProvider();
}
