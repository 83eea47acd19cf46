/*
 * ActionType case with one shared instance, reached through INSTANCE.
 */
package geo;

public final class Origin extends ActionType {

    public static final Origin INSTANCE;

    static {
        INSTANCE = new Origin();
    }
}
