/*
 * Privileged action that returns the line.separator system property; Latin1Strings runs it through
 * AccessController.
 */
package crypto.util;

import java.security.PrivilegedAction;

public final class LineSeparatorAction implements PrivilegedAction {
    @Override // java.security.PrivilegedAction
    public final Object run() {
        return System.getProperty("line.separator");
    }
}
