/*
 * Singleton ActionType case, used through INSTANCE rather than constructed.
 */
package geo;

public final class Unknown extends ActionType {

    public static final Unknown INSTANCE;

    static {
        INSTANCE = new Unknown();
    }
}
