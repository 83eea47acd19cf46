/*
 * ActionType case with a single shared instance exposed as INSTANCE.
 */
package geo;

public final class Unset extends ActionType {

    public static final Unset INSTANCE;

    static {
        INSTANCE = new Unset();
    }
}
