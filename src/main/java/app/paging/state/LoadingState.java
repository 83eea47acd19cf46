/*
 * Stateless LoadState for the loading case, shared through one INSTANCE.
 */
package app.paging.state;

public final class LoadingState extends LoadState {
    public static final LoadingState INSTANCE = new LoadingState();

    public LoadingState() {
    }
}
