/*
 * Stateless auth state, used through its shared INSTANCE.
 */
package app.core.auth;

public final class LoggedInState extends AuthState {
    public static final LoggedInState INSTANCE = new LoggedInState();
}
