/*
 * Offers two distinct shared instances of an empty ProviderFactory subclass, built at class load.
 */
package viewmodel.providers;

public final class DefaultFactory extends ProviderFactory {

    public static final DefaultFactory primary = new DefaultFactory();
    public static final DefaultFactory secondary = new DefaultFactory();
}
