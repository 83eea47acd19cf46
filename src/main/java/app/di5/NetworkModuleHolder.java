/*
 * Eagerly created singleton with no state or behaviour beyond INSTANCE.
 */
package app.di5;

public final class NetworkModuleHolder {
    public static final NetworkModuleHolder INSTANCE = new NetworkModuleHolder();
}
