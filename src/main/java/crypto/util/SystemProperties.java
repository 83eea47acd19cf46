/*
 * Looks up a named property from three sources in order: the security property, then a per-thread
 * override map, then the system property. The first non-null value wins, and getBooleanProperty
 * reads its result as a case-insensitive true.
 */
package crypto.util;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

public abstract class SystemProperties {
    /**
     * Each thread may hold its own Map from property name to value; when none is set for the
     * current thread, this source is skipped.
     */
    public static final ThreadLocal threadLocalProperties = new ThreadLocal();

    public static String getProperty(String propertyName) {
        String accessProperty = (String) AccessController.doPrivileged(new PropertyAction(propertyName, 0));
        if (accessProperty != null) {
            return accessProperty;
        }
        Map localProps = (Map) threadLocalProperties.get();
        if (localProps != null) {
            String localProperty = (String) localProps.get(propertyName);
            if (localProperty != null) {
                return localProperty;
            }
        }
        return (String) AccessController.doPrivileged(new PropertyAction(propertyName, 1));
    }

    public static boolean getBooleanProperty(String name) {
        try {
            String p = getProperty(name);
            if (p == null) {
                return false;
            }
            if (p.length() == 4) {
                // The four characters are compared one by one in either case, so TRUE or tRuE give
                // true while yes, 1 or a missing property give false.
                return (p.charAt(0) == 't' || p.charAt(0) == 'T') && (p.charAt(1) == 'r' || p.charAt(1) == 'R') && ((p.charAt(2) == 'u' || p.charAt(2) == 'U') && (p.charAt(3) == 'e' || p.charAt(3) == 'E'));
            }
            return false;
        } catch (AccessControlException e) {
            return false;
        }
    }
}
