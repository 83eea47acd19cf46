/*
 * Stateless auth state, used through its shared INSTANCE.
 */
package app.core.auth;

public final class LoggedOutState extends AuthState {
    public static final LoggedOutState INSTANCE = new LoggedOutState();
}
