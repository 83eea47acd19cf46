package app.core.auth;

/**
 * Abstract root of the auth states that LockedState, LoggedInState and LoggedOutState extend.
 */
public abstract class AuthState {
}
