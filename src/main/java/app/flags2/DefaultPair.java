/*
 * BoolPair subclass adding no behavior; BoolPair.DEFAULT uses it with both flags false.
 */
package app.flags2;

public final class DefaultPair extends BoolPair {
    public DefaultPair(boolean first, boolean second) {
        super(first, second);
    }
}
