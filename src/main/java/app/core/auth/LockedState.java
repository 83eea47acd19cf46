/*
 * Stateless auth state, used through its shared INSTANCE.
 */
package app.core.auth;

public final class LockedState extends AuthState {
    public static final LockedState INSTANCE = new LockedState();
}
