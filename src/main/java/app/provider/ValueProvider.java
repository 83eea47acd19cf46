/*
 * Supplies one String value through getValue, with the source left to implementations.
 */
package app.provider;

public interface ValueProvider {
    String getValue();
}
