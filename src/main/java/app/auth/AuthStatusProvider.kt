package app.auth

/**
 * The sign-in status source handed to WidgetBinding's kind-7 constructor, which keeps it in
 * messageView. No caller reads a member of it, so none is declared.
 */
interface AuthStatusProvider
