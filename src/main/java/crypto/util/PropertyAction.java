package crypto.util;

import java.security.PrivilegedAction;
import java.security.Security;

/**
 * Privileged property lookup; type selects which property store is read.
 */
public final class PropertyAction implements PrivilegedAction {
    public final int type;
    public final String name;

    public PropertyAction(String name, int type) {
        this.type = type;
        this.name = name;
    }

    // type 0 reads a security property, any other type a system property
    @Override // java.security.PrivilegedAction
    public final Object run() {
        int i = this.type;
        if (i == 0) {
            return Security.getProperty(this.name);
        }
        return System.getProperty(this.name);
    }
}
