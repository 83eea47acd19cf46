/*
 * Function0 that reads the active session from ServiceLocator on each call: kind 0 answers whether
 * the user is a KID_USER, and any other kind returns the auth type code or null.
 */
package app.kid;

import app.auth6.AuthType;
import app.auth6.UserInfo;
import app.auth6.UserType;
import app.di13.DebugFlags;
import app.user.session.ServiceLocator;
import app.user.session.UserSession;

import kotlin.jvm.functions.Function0;

public final class SessionFlagSupplier implements Function0 {
    public final int kind;
    public final DebugFlags session;

    public SessionFlagSupplier(DebugFlags session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Throws if session is null; otherwise the value is not used.
                session.getClass();
                UserInfo userInfo = ((UserSession) ServiceLocator.get().userSession).getActiveSession();
                // With no active session the left side is null, so this yields false rather than
                // throwing.
                return (userInfo != null ? userInfo.getUserType() : null) == UserType.KID_USER;
            }
            default: {
                session.getClass();
                UserInfo userInfo = ((UserSession) ServiceLocator.get().userSession).getActiveSession();
                if (userInfo != null) {
                    AuthType info = userInfo.getAuthType();
                    if (info != null) {
                        return info.getCode();
                    }
                }
                return null;
            }
        }
    }
}
