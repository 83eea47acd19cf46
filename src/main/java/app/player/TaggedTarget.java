/*
 * Pairs an object with an int kind, both fixed at construction.
 */
package app.player;

public final class TaggedTarget {
    public final int kind;
    public final Object target;

    public TaggedTarget(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
