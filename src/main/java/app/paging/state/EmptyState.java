/*
 * Stateless LoadState for the empty case, shared through one INSTANCE.
 */
package app.paging.state;

public final class EmptyState extends LoadState {
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
    }
}
