/*
 * Single shared XhrResult instance with no data, reached through INSTANCE.
 */
package app.picker;

public final class IdleState extends XhrResult {

    public static final IdleState INSTANCE = new IdleState();

}
