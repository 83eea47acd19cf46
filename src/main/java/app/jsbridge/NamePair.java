/*
 * Immutable holder of two strings, exposed as the public final fields first and second.
 */
package app.jsbridge;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
