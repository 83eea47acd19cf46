/*
 * Memberless BaseState exposed as one shared INSTANCE.
 */
package app.event2;

public final class EmptyState extends BaseState {
    public static final EmptyState INSTANCE = new EmptyState();
}
