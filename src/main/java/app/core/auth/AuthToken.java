/*
 * Immutable holder for one UpdateFlowCallback value, stored in its token field.
 */
package app.core.auth;

import app.update4.UpdateFlowCallback;

public final class AuthToken {
    public final UpdateFlowCallback token;

    public AuthToken(UpdateFlowCallback token) {
        this.token = token;
    }
}
