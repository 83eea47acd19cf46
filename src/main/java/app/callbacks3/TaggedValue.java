/*
 * Immutable pair of a value and a string tag; the constructor takes the value first.
 */
package app.callbacks3;

public final class TaggedValue {
    public final String tag;
    public final Object value;

    public TaggedValue(Object value, String tag) {
        this.value = value;
        this.tag = tag;
    }
}
