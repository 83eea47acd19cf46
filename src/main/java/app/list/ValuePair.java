/*
 * Holds two final references, first and second, set only by the constructor.
 */
package app.list;

public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
