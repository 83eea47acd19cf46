/*
 * Stateless LoadState for the error case, shared through one INSTANCE.
 */
package app.paging.state;

public final class ErrorState extends LoadState {
    public static final ErrorState INSTANCE = new ErrorState();

    public ErrorState() {
    }
}
