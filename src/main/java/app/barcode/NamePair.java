/*
 * Holds two immutable strings, set once by the constructor; neither is checked for null.
 */
package app.barcode;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
