/*
 * Contract for attaching a ServiceItem session and checking whether a session id is registered.
 */
package app.payment.util2;

import app.barcode.ServiceItem;

public interface SessionController {
    void attach(ServiceItem scanSession);

    boolean isRegistered(String sessionId);
}
